/*
 * Builds the 20-byte turn-by-turn frame from a TmapData: four fixed framing bytes, a 14-byte
 * payload, then a one-byte checksum and a tail byte. The payload holds the current and next turn,
 * the remaining distance, the remaining time and the speed. Multi-byte numbers are written low
 * byte first, and the class keeps no state. The INDEX_ and LEN_ constants fix where each field
 * lands, so they, LEN_PAYLOAD and LEN_TBT_APPLY must change together. A private helper translates
 * turn-type codes from one numbering to another through a fixed table.
 */
package com.ma.pontus.dataprocess.tmapdataprocess;

import com.ma.pontus.util.Log;

public class TMapData1Supporter {
    private static String TAG = TMapData1Supporter.class.getSimpleName();

    public static final int HEADER = 0x21;
    public static final int ID = 0x7E;
    public static final int COMMAND = 0x0C;
    public static final int TAIL = 0x2F;
    /**
     * Counts the bytes from INDEX_CURTURNINFO_CODE (4) up to but not including INDEX_CHECKSUM
     * (18): 18 - 4 = 14.
     */
    public static final int LEN_PAYLOAD = 14;

    public static final int INDEX_HEADER = 0;
    public static final int INDEX_ID = 1;
    public static final int INDEX_COMMAND = 2;
    public static final int INDEX_TBT_APPLY_LEN = 3;
    public static final int INDEX_CURTURNINFO_CODE = 4;
    public static final int INDEX_CURTURNINFO_REMAINDIST = 5;
    public static final int INDEX_NEXTTURNINFO_CODE = 7;
    public static final int INDEX_NEXTTURNINFO_REMAINDIST = 8;
    /**
     * Remaining distance takes four bytes, indexes 10 to 13, so the remaining time starts at 14.
     */
    public static final int INDEX_REMAINDIST = 0x0A;
    public static final int INDEX_REMAINTIME = 14;
    public static final int INDEX_SPEED = 16;
    public static final int INDEX_CHECKSUM = 18;
    public static final int INDEX_TAIL = 19;


    public static final int LEN_CURTURNINFO_CODE = 1;
    public static final int LEN_CURTURNINFO_REMAINDIST = 2;
    public static final int LEN_NEXTTURNINFO_CODE = 1;
    public static final int LEN_NEXTTURNINFO_REMAINDIST = 2;
    public static final int LEN_REMAINDIST = 4;
    public static final int LEN_REMAINTIME = 2;
    public static final int LEN_SPEED = 2;

    /**
     * Total frame size: 4 framing bytes + 14 payload + checksum + tail = 20, so INDEX_TAIL (19) is
     * the last slot.
     */
    public static final int LEN_TBT_APPLY = 20;


    /**
     * Returns null for a null argument and a new array otherwise. The turn-type codes are cast
     * straight to a byte, keeping only their low 8 bits, so 201 is sent as 0xC9.
     */
    public static byte[] getMapTbtBytes(TmapData data) {

        if (data == null) {
            Log.d(TAG, "data == null");
            return null;
        }

        Log.d(TAG, "getMapTbtBytes() data.getTurnType()[" + data.getTurnType() + "]");

        byte[] bytes = new byte[LEN_TBT_APPLY];

        bytes[INDEX_HEADER] = HEADER;
        bytes[INDEX_ID] = ID;
        bytes[INDEX_COMMAND] = COMMAND;
        bytes[INDEX_TBT_APPLY_LEN] = LEN_PAYLOAD;

        /* transmit cur turn info to mappy */
        bytes[INDEX_CURTURNINFO_CODE] = (byte) data.getTurnType();
        // Keeps the low 16 bits, low byte first: 1234 (0x04D2) gives 0xD2 then 0x04, and a value
        // above 65535 loses its high bits, so 70000 (0x11170) is sent as 0x1170.
        bytes[INDEX_CURTURNINFO_REMAINDIST + 0] = (byte) (data.getDistanceToTurnPoint() & 0x00FF);
        bytes[INDEX_CURTURNINFO_REMAINDIST + 1] = (byte) ((data.getDistanceToTurnPoint() & 0xFF00) >> 8);

        /* transmit next turn info to mappy, as distance from the current turn point */
        bytes[INDEX_NEXTTURNINFO_CODE] = (byte) data.getTurnTypeNext();
        // The next-turn distance is sent relative to the current turn: 1500 and 300 give 1200
        // (0x04B0, written 0xB0, 0x04). If the next distance is the smaller one, the negative
        // result goes out as its two's-complement low 16 bits, so -100 becomes 0x9C, 0xFF.
        int tempDiff = data.getDistanceToTurnPointNext() - data.getDistanceToTurnPoint();

        bytes[INDEX_NEXTTURNINFO_REMAINDIST + 0] = (byte) (tempDiff  & 0x00FF);
        bytes[INDEX_NEXTTURNINFO_REMAINDIST + 1] = (byte) ((tempDiff & 0xFF00) >> 8);

        Log.d(TAG, "getDistanceToTurnPointNext(): " + data.getDistanceToTurnPointNext());

        // Writes all 32 bits, low byte first. The signed shift of the top byte has no effect on
        // the result, because the cast keeps only the low 8 bits.
        bytes[INDEX_REMAINDIST + 0] = (byte) (data.getRemainDistance() & 0x000000FF);
        bytes[INDEX_REMAINDIST + 1] = (byte) ((data.getRemainDistance() & 0x0000FF00) >> 8);
        bytes[INDEX_REMAINDIST + 2] = (byte) ((data.getRemainDistance() & 0x00FF0000) >> 16);
        bytes[INDEX_REMAINDIST + 3] = (byte) ((data.getRemainDistance() & 0xFF000000) >> 24);

        bytes[INDEX_REMAINTIME + 0] = (byte) (data.getRemainTime() & 0x00FF);
        bytes[INDEX_REMAINTIME + 1] = (byte) ((data.getRemainTime() & 0xFF00) >> 8);

        // Speed, like the remaining time above, keeps only its low 16 bits.
        bytes[INDEX_SPEED + 0] = (byte) (data.getCurrentSpeed() & 0x00FF);
        bytes[INDEX_SPEED + 1] = (byte) ((data.getCurrentSpeed() & 0xFF00) >> 8);

        // Sums indexes 0 to 17 in a byte, so the total wraps modulo 256; the four fixed bytes
        // alone add 0x21 + 0x7E + 0x0C + 0x0E = 0xB9 before any payload. The checksum slot and the
        // tail stay out of the sum, so they are written after the loop.
        byte checksum = 0;
        for (int i = INDEX_HEADER; i < INDEX_CHECKSUM; i++) {
            checksum += bytes[i];
        }
        bytes[INDEX_CHECKSUM] = checksum;
        bytes[INDEX_TAIL] = TAIL;

        return bytes;
    }

    /**
     * Looks up the code in a fixed table in which several inputs share one output: 31 and 32 both
     * give 1, and 185 to 189 all give 0x6A. Any code not listed returns 0 and is logged, so a
     * result of 0 does not tell an unknown code apart from 11, 42 or 51.
     */
    private static int changeTmapCodeToMappyCode(int turnType) {
        int turnTypeForXml = 0;
        switch (turnType) {
            case 11:
                turnTypeForXml = 0;
                break;

            case 12:
                turnTypeForXml = 1;
                break;

            case 13:
                turnTypeForXml = 2;
                break;

            case 14:
                turnTypeForXml = 5;
                break;

            case 16:
                turnTypeForXml = 10;
                break;

            case 17:
                turnTypeForXml = 12;
                break;

            case 18:
                turnTypeForXml = 7;
                break;

            case 19:
                turnTypeForXml = 9;
                break;

            case 32:
            case 31:
                turnTypeForXml = 1;
                break;

            case 36:
                turnTypeForXml = 2;
                break;

            case 39:
                turnTypeForXml = 11;
                break;

            case 40:
            case 41:
                turnTypeForXml = 12;
                break;

            case 42:
                turnTypeForXml = 0;
                break;

            case 43:
                turnTypeForXml = 4;
                break;

            case 44:
                turnTypeForXml = 3;
                break;

            case 201:
                turnTypeForXml = 104;
                break;

            case 33:
                turnTypeForXml = 8;
                break;

            case 51:
                turnTypeForXml = 0;
                break;

            case 37:
            case 38:
                turnTypeForXml = 10;
                break;

            case 34:
            case 35:
                turnTypeForXml = 9;
                break;

            case 141:
            case 114:
                turnTypeForXml = 22;
                break;

            case 112:
                turnTypeForXml = 24;
                break;

            case 113:
                turnTypeForXml = 23;
                break;

            case 111:
            case 101:
                turnTypeForXml = 25;
                break;

            case 115:
                turnTypeForXml = 27;
                break;

            case 116:
            case 106:
                turnTypeForXml = 26;
                break;

            case 105:
                turnTypeForXml = 27;
                break;

            case 104:
                turnTypeForXml = 28;
                break;

            case 139:
                turnTypeForXml = 18;
                break;

            case 117:
                turnTypeForXml = 31;
                break;

            case 102:
                turnTypeForXml = 24;
                break;

            case 103:
                turnTypeForXml = 23;
                break;

            case 131:
            case 132:
            case 133:
                turnTypeForXml = 19;
                break;

            case 118:
                turnTypeForXml = 30;
                break;


            case 134:
            case 135:
            case 136:
            case 140:
                turnTypeForXml = 20;
                break;

            case 137:
            case 138:
                turnTypeForXml = 21;
                break;

            case 120:
                turnTypeForXml = 35;
                break;

            case 142:
                turnTypeForXml = 15;
                break;

            case 151:
                turnTypeForXml = 48;
                break;

            case 152:
                turnTypeForXml = 49;
                break;

            case 153:
            case 154:
                turnTypeForXml = 50;
                break;

            case 124:
                turnTypeForXml = 0x1F;
                break;

            case 248:
                turnTypeForXml = 0xFF;
                break;

            case 249:
                turnTypeForXml = 0x32;
                break;

            case 119:
                turnTypeForXml = 40;
                break;

            case 185:
            case 186:
            case 187:
            case 188:
            case 189:
                turnTypeForXml = 0x6A;
                break;

            case 121:
                turnTypeForXml = 41;
                break;

            case 123:
                turnTypeForXml = 42;
                break;

            default:
                turnTypeForXml = 0;
                Log.d(TAG, "changeTmapCodeToMappyCode: " + turnType);
                break;
        }
        return turnTypeForXml;
    }
}
