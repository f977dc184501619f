package com.ma.pontus.dataprocess.dtcprocess;

import com.ma.pontus.dataprocess.BytesDataProcessor;
import com.ma.pontus.dataprocess.HudConstants;
import com.ma.pontus.util.Log;

import java.io.ByteArrayOutputStream;

/**
 * Collects the DTC (diagnostic trouble code) frames the HUD sends in several packets, and builds
 * the ack for each of them.
 *
 * The frame layout is inferred, as no DTC id is named elsewhere in this code. Information frame:
 * 21 7E 30 N state index code... cs 2F, where state is 0 for a middle packet, 1 for the first,
 * 2 for the last and 3 when reading is refused because the car moves faster than 5 km/h, index
 * numbers the packet, and each code takes two bytes (SAE J2012 form). Ack: 21 7E 31 01 index cs 2F
 * (ack id = id + 1, as with the file upload acks).
 */
public class DtcReadingSupporter {
    private static final String TAG = DtcReadingSupporter.class.getSimpleName();

    public static final int COMMAND_DTC_INFORMATION = 0x30;
    public static final int COMMAND_DTC_ACK = 0x31;

    public static final int STATE_GENERAL = 0;
    public static final int STATE_FIRST = 1;
    public static final int STATE_LAST = 2;
    public static final int STATE_SPEED_OVER_5 = 3;

    private static final int INDEX_COMMAND = 2;
    private static final int INDEX_DATA_LEN = 3;
    private static final int INDEX_STATE = 4;
    private static final int INDEX_PACKET = 5;
    private static final int INDEX_FIRST_CODE = 6;

    private static ByteArrayOutputStream sCodes = new ByteArrayOutputStream();

    /**
     * A whole, correctly summed information frame with at least the state and index bytes.
     */
    public static boolean isDtcInformationBytes(byte[] bytes) {
        if (bytes == null || bytes.length < INDEX_FIRST_CODE + 2) {
            return false;
        }
        int len = bytes[INDEX_DATA_LEN] & 0xFF;
        if (bytes[0] != 0x21 || bytes[1] != 0x7E || bytes[INDEX_COMMAND] != COMMAND_DTC_INFORMATION
                || len < 2 || bytes.length < len + 6) {
            return false;
        }
        return BytesDataProcessor.isChecksumCorrect(bytes, len + 4);
    }

    public static boolean dtcNotifiesSpeedIsOver5(byte[] bytes) {
        return bytes[INDEX_STATE] == STATE_SPEED_OVER_5;
    }

    public static boolean isFirstDtcInformation(byte[] bytes) {
        return bytes[INDEX_STATE] == STATE_FIRST;
    }

    public static boolean isLastDtcInformation(byte[] bytes) {
        return bytes[INDEX_STATE] == STATE_LAST;
    }

    public static int getIndexFromDtcResponse(byte[] bytes) {
        return bytes[INDEX_PACKET] & 0xFF;
    }

    /**
     * Appends the code bytes of one frame to those collected so far.
     */
    public static void readCodesFromResponse(byte[] bytes) {
        int end = INDEX_DATA_LEN + 1 + (bytes[INDEX_DATA_LEN] & 0xFF);
        sCodes.write(bytes, INDEX_FIRST_CODE, end - INDEX_FIRST_CODE);
        Log.d(TAG, "readCodesFromResponse(): " + BytesDataProcessor.toHexString(sCodes.toByteArray()));
    }

    public static byte[] getCodes() {
        return sCodes.toByteArray();
    }

    public static void reinitCodes() {
        sCodes.reset();
    }

    public static byte[] getDtcAckBytes(int index) {
        return HudConstants.frame(COMMAND_DTC_ACK, index);
    }
}
