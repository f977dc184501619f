/*
 * Recognises fixed 'b' frames that report a lock state by comparing received bytes against
 * prebuilt arrays. Each frame is header 0x21, id 0x7e, command, payload length, payload, a
 * checksum equal to the low byte of the sum of earlier bytes, and tail 0x2f. The methods share no
 * state beyond these constants, and each returns false on null or short input.
 */
package com.ma.pontusblackbox.dataprocess.pair;

import com.ma.pontus.util.Log;

public class ReadyToPairCompletedSupporter {

    private static String TAG = "ReadyToPairCompletedSupporter";

    //CMD
    public static final int COMMAND_RESPONSE    = 'b';  // 0x62

    //Indexes
    public static final int INDEX_HEADER        =  0;
    public static final int INDEX_ID            =  1;
    public static final int INDEX_COMMAND       =  2;
    public static final int INDEX_PAYLOAD_LEN   =  3;

    public static final int INDEX_RESPONSE_CHECKSUM = 4;
    public static final int INDEX_RESPONSE_TAIL     = 5;


    //Bytes
    public static final int HEADER              = 0x21;
    public static final int ID                  = 0x7e;
    public static final int TAIL                = 0x2f;

    //Length
    public static final int LEN_RESPONSE_PACKET     = 6;
    public static final int LEN_RESPONSE_PAYLOAD    = 1;


    //Usable Data
    public static final byte[] BLACKBOX_STATUS_UNLOCK = {
            (byte)HEADER,
            (byte)ID,
            (byte)COMMAND_RESPONSE,
            (byte)LEN_RESPONSE_PAYLOAD,
            (byte)0X00,
            (byte)0x02,
            (byte) TAIL
    };

    /**
     * This frame differs from BLACKBOX_STATUS_UNLOCK only in payload (0x01 versus 0x00) and
     * checksum. Here 0x21+0x7e+0x62+0x01+0x01 = 259 wraps to 0x03, while the unlock frame sums to
     * 258, giving 0x02.
     */
    public static final byte[] BLACKBOX_STATUS_LOCK = {
            (byte)HEADER,
            (byte)ID,
            (byte)COMMAND_RESPONSE,
            (byte)LEN_RESPONSE_PAYLOAD,
            (byte)0X01,
            (byte)0x03,
            (byte) TAIL
    };


    public static boolean test(byte[] bytes) {
        // This is a zero-payload 'b' frame of six bytes. Index 4 holds the checksum
        // 0x21+0x7e+0x62+0x00 = 257, stored as 0x01, and index 5 holds the tail.
        byte[] REQUEST_SD_FORMAT_FAIL = {
                (byte)HEADER, (byte)ID, (byte)COMMAND_RESPONSE, 0x00,
                (byte)0x01, (byte)TAIL
        };



        if (null == bytes) {
            Log.d(TAG, "isSDCardFormatFail(): bytes == null");
            return false;
        }

        if (bytes.length < LEN_RESPONSE_PACKET) {
            Log.d(TAG, "isSDCardFormatFail(): bytes.length < REQUEST_SD_FORMAT_FAIL.length");
            return false;
        }

        // Exactly six bytes are compared, so any longer array with a matching prefix is accepted.
        for (int i = 0; i < LEN_RESPONSE_PACKET; i++) {
            if (bytes[i] != REQUEST_SD_FORMAT_FAIL[i]) {
                return false;
            }
        }
        return true;
    }


    public static boolean isBlackboxStatusUnLock(byte[] bytes) {
        if (null == bytes) {
            Log.d(TAG, "isSDCardFormatFail(): bytes == null");
            return false;
        }

        if (bytes.length < BLACKBOX_STATUS_UNLOCK.length) {
            Log.d(TAG, "isSDCardFormatFail(): bytes.length < REQUEST_SD_FORMAT_FAIL.length");
            return false;
        }

        // The full seven-byte frame must match. isBlackboxStatusLock differs only at indexes 4 and
        // 5, so no array satisfies both.
        for (int i = 0; i < BLACKBOX_STATUS_UNLOCK.length; i++) {
            if (bytes[i] != BLACKBOX_STATUS_UNLOCK[i]) {
                return false;
            }
        }
        return true;
    }


    public static boolean isBlackboxStatusLock(byte[] bytes) {
        if (null == bytes) {
            Log.d(TAG, "isSDCardFormatFail(): bytes == null");
            return false;
        }

        if (bytes.length < BLACKBOX_STATUS_LOCK.length) {
            Log.d(TAG, "isSDCardFormatFail(): bytes.length < REQUEST_SD_FORMAT_FAIL.length");
            return false;
        }

        for (int i = 0; i < BLACKBOX_STATUS_LOCK.length; i++) {
            if (bytes[i] != BLACKBOX_STATUS_LOCK[i]) {
                return false;
            }
        }
        return true;
    }

}
