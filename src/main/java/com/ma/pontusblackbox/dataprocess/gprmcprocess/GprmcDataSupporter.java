/*
 * Builds an outgoing frame that carries a GPRMC text string. The frame holds fixed header, id and
 * 'R' command bytes, a one-byte payload length, the string's characters, a checksum and a tail
 * byte. getGprmcBytes fills the first four bytes and then passes the array to setupGprmcData.
 * setupGprmcData writes the payload and computes the checksum only after those bytes are in place,
 * because the sum covers them.
 */
package com.ma.pontusblackbox.dataprocess.gprmcprocess;

import com.ma.pontus.util.Log;

public class GprmcDataSupporter {
    private static String TAG = "WeatherInfoSupporter";

    //bytes
    public static final int HEADER = 0x21;
    public static final int ID = 0x7e;
    public static final int COMMAND = 'R';
    public static final int TAIL = 0x2f;

    //index
    public static final int INDEX_HEADER = 0;
    public static final int INDEX_ID = 1;
    public static final int INDEX_COMMAND = 2;
    public static final int INDEX_PAYLOAD_LEN = 3;
    public static final int INDEX_PAYLOAD_BEGIN = 4;


    public static byte[] getGprmcBytes(String gprmcData) {
        if (null == gprmcData) {
            Log.d(TAG, "getGprmcBytes(): gprmc == null");
            return null;
        }
        int len = gprmcData.length();
        // The six framing bytes are header, id, command, length, checksum and tail, so an empty
        // string yields a six-byte frame.
        byte[] sendingPacket = new byte[len + 6];

        sendingPacket[INDEX_HEADER] = HEADER;
        sendingPacket[INDEX_ID] = ID;
        sendingPacket[INDEX_COMMAND] = COMMAND;
        //payload length :  GPRMC length
        sendingPacket[INDEX_PAYLOAD_LEN] = (byte)len;
        setupGprmcData(sendingPacket, gprmcData);

        // return GPRMC packet
        return sendingPacket;
    }

    private static void setupGprmcData(byte[] packet, String gprmcData) {
        int len = gprmcData.length();
        int indexChecksum = INDEX_PAYLOAD_BEGIN + len;
        int indexTail = indexChecksum + 1;
        byte sum = 0;
        for(int i = 0; i < len; i++) {
            // Each char keeps only its low 8 bits when cast to byte.
            packet[i + INDEX_PAYLOAD_BEGIN] = (byte)gprmcData.charAt(i);
        }
        // checksum: sum of all bytes before it
        for(int i = 0; i < indexChecksum; i++) {
            sum += packet[i];
        }

        packet[indexChecksum] = sum;
        packet[indexTail] = (byte)TAIL;
    }

}
