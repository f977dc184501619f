/*
 * Builds the 12-byte time-setting packet from the device clock. One shared static array holds the
 * fixed header, id, command, payload length and tail. getCurrentTimeBytes writes the six date and
 * time fields into that array, recomputes the checksum and returns the same array, so every call
 * overwrites the bytes handed out by the previous one.
 */
package com.ma.pontusblackbox.dataprocess.timeinfoprocess;

import java.util.Calendar;

public class TimeInfoSupporter {
    public static final int INDEX_HEADER = 0;
    public static final int INDEX_ID = 1;
    public static final int INDEX_COMMAND = 2;
    public static final int INDEX_PAYLOAD_LEN = 3;
    public static final int INDEX_YEAR = 4;
    public static final int INDEX_MONTH = 5;
    public static final int INDEX_DAY = 6;
    public static final int INDEX_HOUR = 7;
    public static final int INDEX_MIN = 8;
    public static final int INDEX_SEC = 9;
    public static final int INDEX_CHECKSUM = 10;
    public static final int INDEX_TAIL = 11;

    public static final int LEN_PACKET = 12;

    /**
     * Indices 4 to 10 start as zeros and get their values only when getCurrentTimeBytes runs.
     */
    public static byte[] CURRENT_TIME_BYTES = {
            0x21, //HEADER
            0x7E, //ID
            0x42, //Command(Time Setting)
            0x06, //Payload Length
            0x00, //YY

            0x00, //MM
            0x00, //DD
            0x00, //hh
            0x00, //mm
            0x00, //ss

            0x00, //checksum

            0x2F  //TAIL
    };

    public static byte[] getCurrentTimeBytes() {
        Calendar cal = java.util.Calendar.getInstance();

        int y = cal.get(Calendar.YEAR);
        // Keeps only the digits after the first two, so a four-digit year ending in 07 gives 7.
        int y2 = Integer.valueOf(String.valueOf(y).substring(2));

        // Calendar months start at 0, so January becomes 1.
        int m = cal.get(Calendar.MONTH) + 1;
        int d = cal.get(Calendar.DATE);

        int hh = cal.get(Calendar.HOUR_OF_DAY);
        int mm = cal.get(Calendar.MINUTE);
        int ss = cal.get(Calendar.SECOND);

        CURRENT_TIME_BYTES[INDEX_YEAR] = (byte) y2;
        CURRENT_TIME_BYTES[INDEX_MONTH] = (byte) m;
        CURRENT_TIME_BYTES[INDEX_DAY] = (byte) d;
        CURRENT_TIME_BYTES[INDEX_HOUR] = (byte) hh;
        CURRENT_TIME_BYTES[INDEX_MIN] = (byte) mm;
        CURRENT_TIME_BYTES[INDEX_SEC] = (byte) ss;

        // Sum of bytes 0 to 9 in byte arithmetic, so it wraps modulo 256; the fixed bytes alone
        // add 0x21+0x7E+0x42+0x06 = 0xE7 before the time fields.
        byte checkSum = 0x00;
        for (int i = 0; i < INDEX_CHECKSUM; i++) {
            checkSum += CURRENT_TIME_BYTES[i];
        }
        CURRENT_TIME_BYTES[INDEX_CHECKSUM] = checkSum;

        return CURRENT_TIME_BYTES;
    }
}
