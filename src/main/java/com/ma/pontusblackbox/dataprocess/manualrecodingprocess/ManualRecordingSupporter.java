/*
 * Holds the fixed byte frames of a manual-recording exchange and predicates that classify received
 * frames. Each frame is header '!', id '~', command, payload length, payload, checksum and tail
 * 0x2f, where the checksum is the low byte of the sum of all earlier bytes. getRequestBytes
 * supplies the 'Y' query, and isManualRecordingResponse checks that a frame has the 'X' shape. The
 * three isManual... methods tell which state an 'X' frame reports by exact comparison.
 */
package com.ma.pontusblackbox.dataprocess.manualrecodingprocess;

import com.ma.pontus.dataprocess.BytesDataProcessor;
import com.ma.pontus.util.Log;

public class ManualRecordingSupporter {

    private static String TAG = "ManualRecordingSupporter";

    //CMD
    public static final int COMMAND_RESPONSE    = 'X';                  //0x58

    //Indexes
    public static final int INDEX_HEADER        = 0;
    public static final int INDEX_ID            = 1;
    public static final int INDEX_COMMAND       = 2;
    public static final int INDEX_PAYLOAD_LEN   = 3;
    public static final int INDEX_RESPONSE      = 4;

    public static final int INDEX_RESPONSE_CHECKSUM         = 4;
    public static final int INDEX_RESPONSE_TAIL             = 5;


    //Bytes
    public static final int HEADER              = '!';                  //0x21
    public static final int ID                  = '~';                  //0x7e
    public static final int TAIL                = 0x2f;

    //Length
    public static final int LEN_RESPONSE_PACKET     = 6;
    public static final int LEN_RESPONSE_PAYLOAD    = 1;

    //Usable Data
    public static final int NOT_RECORDING = 0x00;
    public static final int NOW_RECORDING = 0x01;
    public static final int NOW_SETTING   = 0x02;

    /**
     * This zero-payload query sums to 0x21+0x7e+0x59+0x00 = 248, so its checksum is 0xf8.
     */
    public static final byte[] REQUEST_MANUAL_RECORDING = {
            (byte)HEADER, (byte)ID, 'Y', 0x00,
            (byte)0xf8, (byte)TAIL
    };

    /**
     * Each 'X' frame carries one state byte from the Usable Data values. Here the checksum is
     * 0x21+0x7e+0x58+0x01+0x01 = 249 = 0xf9, and the next two frames differ only in state byte and
     * checksum (0xf8, 0xfa).
     */
    public static final byte[] REQUEST_MANUAL_NOW_RECORDING = {
            (byte)HEADER, (byte)ID, 'X', 0x01, (byte)0x01, (byte)0xf9,
            (byte)TAIL
    };

    public static final byte[] REQUEST_MANUAL_NOT_RECORDING = {
            (byte)HEADER, (byte)ID, 'X', 0x01, (byte)0x00, (byte)0xf8,
            (byte)TAIL
    };

    public static final byte[] REQUEST_MANUAL_NOW_SETTING = {
            (byte)HEADER, (byte)ID, 'X', 0x01, (byte)0x02, (byte)0xfa,
            (byte)TAIL
    };


    public static byte[] getRequestBytes() {
        // Returns the shared static array itself, so a caller that writes into it changes the
        // frame for every later caller.
        return REQUEST_MANUAL_RECORDING;

    }


    public static boolean isManualRecordingResponse(byte[] receivedPacket) {
        if (null == receivedPacket) {
            Log.d(TAG, "isManualRecordingResponse(): bytes == null");
            return false;
        }

        // Arrays shorter than six bytes are rejected before any index is read, while longer arrays
        // go on to the field checks.
        if (receivedPacket.length < LEN_RESPONSE_PACKET) {
            return false;
        }

        if (receivedPacket[INDEX_HEADER] == HEADER && receivedPacket[INDEX_ID] == ID &&
                receivedPacket[INDEX_PAYLOAD_LEN] == LEN_RESPONSE_PAYLOAD &&
                receivedPacket[INDEX_COMMAND] == COMMAND_RESPONSE) {

            // Header, id, length and command must all match before the checksum is tested. That
            // test is delegated to BytesDataProcessor.isChecksumCorrect with index 5.
            if (BytesDataProcessor.isChecksumCorrect(receivedPacket, INDEX_RESPONSE_TAIL) ) {
                return true;
            }
        }


        return false;
    }

    public static boolean isManualNowRecording(byte[] receivedPacket) {
        if (null == receivedPacket) {
            Log.d(TAG, "isManualNowRecording(): bytes == null");
            return false;
        }

        // Only the first seven bytes are compared, so data after the tail byte is ignored. The
        // three state frames differ at index 4, so at most one of isManualNowRecording,
        // isManualNotRecording and isManualNowSetting is true for a given array.
        if (receivedPacket.length < REQUEST_MANUAL_NOW_RECORDING.length) {
            Log.d(TAG, "isManualNowRecording(): bytes.length < REQUEST_MANUAL_NOW_RECORDING.length");
            return false;
        }

        for (int i = 0; i < REQUEST_MANUAL_NOW_RECORDING.length; i++) {
            if (receivedPacket[i] != REQUEST_MANUAL_NOW_RECORDING[i]) {
                return false;
            }
        }

        return true;
    }

    public static boolean isManualNotRecording(byte[] receivedPacket) {
        if (null == receivedPacket) {
            Log.d(TAG, "isManualNotRecording(): bytes == null");
            return false;
        }

        if (receivedPacket.length < REQUEST_MANUAL_NOT_RECORDING.length) {
            Log.d(TAG, "isManualNotRecording(): bytes.length < REQUEST_MANUAL_NOT_RECORDING.length");
            return false;
        }

        for (int i = 0; i < REQUEST_MANUAL_NOT_RECORDING.length; i++) {
            if (receivedPacket[i] != REQUEST_MANUAL_NOT_RECORDING[i]) {
                return false;
            }
        }

        return true;
    }

    public static boolean isManualNowSetting(byte[] receivedPacket) {
        if (null == receivedPacket) {
            Log.d(TAG, "isManualNowSetting(): bytes == null");
            return false;
        }

        if (receivedPacket.length < REQUEST_MANUAL_NOW_SETTING.length) {
            Log.d(TAG, "isManualNowSetting(): bytes.length < REQUEST_MANUAL_NOW_SETTING.length");
            return false;
        }

        for (int i = 0; i < REQUEST_MANUAL_NOW_SETTING.length; i++) {
            if (receivedPacket[i] != REQUEST_MANUAL_NOW_SETTING[i]) {
                return false;
            }
        }

        return true;
    }

}
