/*
 * Builds the 16-byte highway-info frame: four framing bytes, a 10-byte payload, then a checksum
 * and a tail. Only the toll fee from TmapData is filled in, as four bytes low byte first. The
 * remaining-distance and speed slots are written as zero on every call. The class holds no state
 * and returns a new array per call.
 */
package com.ma.pontus.dataprocess.tmapdataprocess;

import com.ma.pontus.util.Log;

public class TMapHighwayInfoSupporter {
    private static String TAG = TMapHighwayInfoSupporter.class.getSimpleName();

    public static final int HEADER = 0x21;
    public static final int ID = 0x7E;
    public static final int COMMAND = 0x13;
    public static final int TAIL = 0x2F;
    public static final int LEN_PAYLOAD = 10;

    public static final int INDEX_HEADER = 0;
    public static final int INDEX_ID = 1;
    public static final int INDEX_COMMAND = 2;
    public static final int INDEX_LEN = 3;
    public static final int INDEX_REMAINDIST = 4;
    public static final int INDEX_FEE = 8;
    public static final int INDEX_SPEED = 12;
    public static final int INDEX_CHECKSUM = 14;
    public static final int INDEX_TAIL = 15;


    public static final int LEN_REMAINDIS = 4;
    public static final int LEN_FEE = 4;
    public static final int LEN_SPEED = 2;

    /**
     * 4 framing bytes + 10 payload (indexes 4 to 13) + checksum + tail = 16.
     */
    public static final int LEN_MAPHIGHWAYINFO_APPLY = 16;

    private static final int curTurnInfo_SERVICETYPE_TG = 50;
    private static final int curHighwayInfo_SERVICETYPE_TG = 4;

    private static final int REMAIN_DISTANCE_TO_SHOW_TOLL_FEE = 5000;
    private static final int SERVICETYPE_TG = 50;

    /**
     * Returns null when data is null.
     */
    public static byte[] getMapHighwayInfoBytes(TmapData data) {
        Log.d(TAG, "getMapHighwayInfoBytes()");

        if (data == null) {
            Log.d(TAG, "data == null");
            return null;
        }

        byte[] bytes = new byte[LEN_MAPHIGHWAYINFO_APPLY];

        bytes[INDEX_HEADER] = HEADER;
        bytes[INDEX_ID] = ID;
        bytes[INDEX_COMMAND] = COMMAND;
        bytes[INDEX_LEN] = LEN_PAYLOAD;

        /* just zero */
        bytes[INDEX_REMAINDIST + 0] = (byte) 0x00;
        bytes[INDEX_REMAINDIST + 1] = (byte) 0x00;
        bytes[INDEX_REMAINDIST + 2] = (byte) 0x00;
        bytes[INDEX_REMAINDIST + 3] = (byte) 0x00;

        // A fee of 2500 (0x09C4) is written as 0xC4, 0x09, 0x00, 0x00.
        bytes[INDEX_FEE + 0] = (byte) (data.getHighwayInfoTollFee() & 0x000000FF);
        bytes[INDEX_FEE + 1] = (byte) ((data.getHighwayInfoTollFee() & 0x0000FF00) >> 8);
        bytes[INDEX_FEE + 2] = (byte) ((data.getHighwayInfoTollFee() & 0x00FF0000) >> 16);
        bytes[INDEX_FEE + 3] = (byte) ((data.getHighwayInfoTollFee() & 0xFF000000) >> 24);

        /* just zero */
        bytes[INDEX_SPEED + 0] = (byte) 0x00;
        bytes[INDEX_SPEED + 1] = (byte) 0x00;

        // Sums indexes 0 to 13 in a byte that wraps modulo 256. The zero slots add nothing, so the
        // result depends only on the fixed bytes and the fee.
        byte checksum = 0;
        for (int i = INDEX_HEADER; i < INDEX_CHECKSUM; i++) {
            checksum += bytes[i];
        }

        bytes[INDEX_CHECKSUM] = checksum;
        bytes[INDEX_TAIL] = TAIL;

        return bytes;
    }
}
