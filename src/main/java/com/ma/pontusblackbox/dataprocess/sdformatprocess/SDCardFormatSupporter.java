/*
 * Supplies the fixed 'U' request frames that ask for a format in one of three modes, and
 * recognises the 'V' reply that reports failure or completion. Every frame is seven bytes: header
 * 0x21, id 0x7e, command, payload length 1, one data byte, a checksum equal to the low byte of the
 * sum of the first five bytes, and tail 0x2f. Callers pick a request with getRequestBytes and test
 * replies with isSDCardFormatComplete or isSDCardFormatFail.
 */
package com.ma.pontusblackbox.dataprocess.sdformatprocess;

import com.ma.pontus.util.Log;

public class SDCardFormatSupporter {

    private static String TAG = "SDCardFormatSupporter";

    //CMD
    public static final int COMMAND_RESPONSE    = 'V';

    //Indexes
    public static final int INDEX_HEADER        = 0;
    public static final int INDEX_ID            = 1;
    public static final int INDEX_COMMAND       = 2;
    public static final int INDEX_PAYLOAD_LEN   = 3;

    /**
     * The 'V' reply frames use this layout: result at 4, checksum at 5, tail at 6.
     */
    public static final int INDEX_RESPONSE_RESULT           = 4;
    public static final int INDEX_RESPONSE_CHECKSUM         = 5;
    public static final int INDEX_RESPONSE_TAIL             = 6;


    //Bytes
    public static final int HEADER              = 0x21;
    public static final int ID                  = 0X7e;
    public static final int TAIL                = 0x2f;

    //Length
    public static final int LEN_RESPONSE_PACKET     = 7;
    public static final int LEN_RESPONSE_PAYLOAD    = 1;

    //USER_TYPE
    public static final int SD_CARD_FORMAT_ALWAYS = 0;
    public static final int SD_CARD_FORMAT_PARKING = 1;
    public static final int SD_CARD_FORMAT_EVENT = 2;

    //Format Result Type
    public static final int SD_CARD_FORMAT_FAIL     = 0x00;
    public static final int SD_CARD_FORMAT_COMPLETE = 0x01;


    //Usable Data
    //1. 상시
    public static final byte[] REQUEST_SD_FORMAT_ALWAYS = {
            (byte)HEADER, (byte)ID, 'U', (byte)LEN_RESPONSE_PAYLOAD,
            (byte)SD_CARD_FORMAT_ALWAYS, (byte)0xf5, (byte)TAIL
    };

    //2. 주차
    public static final byte[] REQUEST_SD_FORMAT_PARKING = {
            (byte)HEADER, (byte)ID, 'U', (byte)LEN_RESPONSE_PAYLOAD,
            (byte)SD_CARD_FORMAT_PARKING, (byte)0xf6, (byte)TAIL
    };

    //3. 이벤트
    public static final byte[] REQUEST_SD_FORMAT_EVENT = {
            (byte)HEADER, (byte)ID, 'U', (byte)LEN_RESPONSE_PAYLOAD,
            (byte)SD_CARD_FORMAT_EVENT, (byte)0xf7, (byte)TAIL
    };

    //4. 포맷 실패
    public static final byte[] REQUEST_SD_FORMAT_FAIL = {
            (byte)HEADER, (byte)ID, (byte)COMMAND_RESPONSE, (byte)LEN_RESPONSE_PAYLOAD,
            (byte)SD_CARD_FORMAT_FAIL, (byte)0xf6, (byte)TAIL
    };

    //5. 포맷 완성
    public static final byte[] REQUEST_SD_FORMAT_COMPLETE = {
            (byte)HEADER, (byte)ID, (byte)COMMAND_RESPONSE, (byte)LEN_RESPONSE_PAYLOAD,
            (byte)SD_CARD_FORMAT_COMPLETE, (byte)0xf7, (byte)TAIL
    };

    /**
     * Maps mode value 0, 1 or 2 to its request frame and returns null for any other value, so
     * callers must check the result; the returned array is the shared constant. The checksums come
     * from 0x21+0x7e+0x55+0x01 = 245 plus the mode, giving 0xf5, 0xf6 and 0xf7.
     */
    public static byte[] getRequestBytes(int userType) {

        if (userType == SD_CARD_FORMAT_ALWAYS) {            // 상시 포맷
            return REQUEST_SD_FORMAT_ALWAYS;
        } else if (userType == SD_CARD_FORMAT_PARKING) {    // 주차이벤트 포맷
            return REQUEST_SD_FORMAT_PARKING;
        } else if (userType == SD_CARD_FORMAT_EVENT) {      // 이벤트 포맷
            return REQUEST_SD_FORMAT_EVENT;
        }
        return null;
    }

    public static boolean isSDCardFormatComplete(byte[] bytes) {
        if (null == bytes) {
            Log.d(TAG, "isSDCardFormatComplete(): bytes == null");
            return false;
        }

        // At least seven bytes are required, and bytes after the tail are not examined.
        if (bytes.length < REQUEST_SD_FORMAT_COMPLETE.length) {
            Log.d(TAG, "isSDCardFormatComplete(): bytes.length < REQUEST_SD_FORMAT_COMPLETE.length");
            return false;
        }

        // Every byte must match, including the checksum 0xf7 (0x21+0x7e+0x56+0x01+0x01 = 247), so
        // a reply with any altered byte returns false.
        for (int i = 0; i < REQUEST_SD_FORMAT_COMPLETE.length; i++) {
            if (bytes[i] != REQUEST_SD_FORMAT_COMPLETE[i]) {
                return false;
            }
        }
        return true;
    }


    public static boolean isSDCardFormatFail(byte[] bytes) {
        if (null == bytes) {
            Log.d(TAG, "isSDCardFormatFail(): bytes == null");
            return false;
        }

        if (bytes.length < REQUEST_SD_FORMAT_FAIL.length) {
            Log.d(TAG, "isSDCardFormatFail(): bytes.length < REQUEST_SD_FORMAT_FAIL.length");
            return false;
        }

        // The fail frame differs from the complete frame only in result byte 0x00 and checksum
        // 0xf6, so at most one of the two predicates holds for any array.
        for (int i = 0; i < REQUEST_SD_FORMAT_FAIL.length; i++) {
            if (bytes[i] != REQUEST_SD_FORMAT_FAIL[i]) {
                return false;
            }
        }
        return true;
    }



}
