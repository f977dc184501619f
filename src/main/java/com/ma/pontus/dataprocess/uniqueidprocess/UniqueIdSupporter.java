/*
 * Checks and decodes an 18-byte unique id response frame. The frame holds header 0x21 at index 0,
 * id 0x7e at 1, command 21 at 2, length 12 at 3, twelve id bytes at 4 to 15, and a checksum at 16.
 * isUqniueIdResponse checks the header fields and the checksum. toUniqueIdData checks the same
 * header fields, then copies the id bytes into a UniqueIdData. The request frame itself comes from
 * HudConstants.
 */
package com.ma.pontus.dataprocess.uniqueidprocess;

import com.ma.pontus.dataprocess.BytesDataProcessor;
import com.ma.pontus.dataprocess.HudConstants;
import com.ma.pontus.util.Log;

public class UniqueIdSupporter {
    private static String TAG = "UniqueIdSupporter";

    public static final int HEADER = 0x21;
    public static final int ID = 0x7e;
    public static final int LEN_UNIQUE_ID_RESPONSE_PAYLOAD = 12;
    public static final int TAIL = 0x2F;
    public static final int INDEX_HEADER = 0;
    public static final int INDEX_ID = 1;
    public static final int INDEX_COMMAND = 2;
    public static final int INDEX_DATA_LEN = 3;
    public static final int INDEX_FIRST_IDNUM = 4;
    public static final int INDEX_CHECKSUM = 16;
    public static final int INDEX_LAST_BYTE_UNIQUE_ID_RESPONSE = 17;
    public static final int LEN_UNIQUE_ID_RESPONSE = 18;

    public static byte[] getRequestBytes() {
        return HudConstants.REQUET_UNIQUE_ID;
    }

    /**
     * Checks for the 0x21, id, 0x15 header of a unique id response and its checksum.
     *
     * @param response
     * @return
     */
    public static boolean isUqniueIdResponse(byte[] response) {
        boolean isMatched = false;
        if (response == null) {
            Log.d(TAG, "isUqniueIdResponse(): bytes == null");
            return isMatched;
        }
        // Rejects frames shorter than 18 bytes before reading any index. Longer arrays are
        // accepted, and only indices 0 to 16 are read.
        if (response.length < LEN_UNIQUE_ID_RESPONSE) return isMatched;

        // header
        if (response[INDEX_HEADER] != HEADER) {
            return isMatched;
        } else if (response[INDEX_ID] != ID) {
            return isMatched;
        } else if (response[INDEX_DATA_LEN] != LEN_UNIQUE_ID_RESPONSE_PAYLOAD) {
            return isMatched;
        } else if (response[INDEX_COMMAND] != 21) {
            return isMatched;
        }

        // checksum
        if (!BytesDataProcessor.isChecksumCorrect(response, INDEX_CHECKSUM)) {
            return isMatched;
        }

        // matched
        isMatched = true;
        return isMatched;
    }

    /**
     * Returns false and leaves output untouched if output or bytes is null, if the frame is short,
     * or if any header field mismatches. The checksum is not checked here; isUqniueIdResponse does
     * that.
     */
    public static boolean toUniqueIdData(UniqueIdData output, byte[] bytes) {
        boolean isConverted = false;
        if (output == null) {
            Log.d(TAG, "toUniqueIdData(): data == null");
            return isConverted;
        }
        if (bytes == null) {
            Log.d(TAG, "toUniqueIdData(): bytes == null");
            return isConverted;
        }
        if (bytes.length < LEN_UNIQUE_ID_RESPONSE) return isConverted;

        // header
        if (bytes[INDEX_HEADER] != HEADER) {
            return isConverted;
        } else if (bytes[INDEX_ID] != ID) {
            return isConverted;
        } else if (bytes[INDEX_DATA_LEN] != LEN_UNIQUE_ID_RESPONSE_PAYLOAD) {
            return isConverted;
        } else if (bytes[INDEX_COMMAND] != 21) {
            return isConverted;
        }

        // convert data
        for (int i = 0; i < LEN_UNIQUE_ID_RESPONSE_PAYLOAD; i++) {
            int newIndex = i + INDEX_FIRST_IDNUM;
            // Masking with 0xFF turns a signed byte back into 0 to 255. For example, byte -1 is
            // stored as 255, which getIdString shows as "ff".
            output.setId(bytes[newIndex] & 0xFF, i);
        }

        // matched
        isConverted = true;
        return isConverted;
    }

    /**
     * The public form takes no arguments and always returns true.
     */
    public static boolean isAvailableToRequestUniqueId() {
        return true;
    }

    /**
     * Returns true when year is above 1, or when year is 1 and month is above 0, or when year is
     * 1, month is 0 and date is above 0. For example, (1,0,3) gives true, while (1,0,0) and
     * (0,5,5) give false.
     */
    private static boolean isAvailableToRequestUniqueId(int year, int month, int date) {
        if (year > 1) {
            return true;
        } else if (year == 1 && month > 0) {
            return true;
        } else if (year == 1 && month == 0 && date > 0) {
            return true;
        } else {
            return false;
        }
    }
}
