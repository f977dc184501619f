package com.ma.pontus.dataprocess;

import com.ma.pontus.util.Log;

public class BytesDataProcessor {
    private static final String TAG = "BytesDataProcessor";

    private BytesDataProcessor() {}

    /**
     * Each byte becomes two uppercase hex digits followed by a space, e.g. {0x21, -1} gives "21 FF
     * ".
     */
    public static String toHexString (byte[] rawResponse) {
        if (rawResponse == null) {
            return null;
        }
        StringBuilder hex = new StringBuilder(rawResponse.length);
        for (byte b : rawResponse) {
            hex.append(String.format("%02X ", b));
        }
        return hex.toString();
    }

    /** 
     * checkIndex is the checksum index, bytes[checkIndex] is the checksum
     * of all bytes before it.
     * e.g. bytes = {2, 3, 4, 5, 14}, isChecksumCorrect(bytes, 4) checks
     * bytes[4] == 2 + 3 + 4 + 5 == 14
     */
    public static boolean isChecksumCorrect(byte[] bytes, int checkIndex) {
        if (bytes == null) {
            Log.d(TAG, "isChecksumCorrect(): bytes == null");
            return false;
        }
        if (bytes.length < (checkIndex + 1)) {
            Log.d(TAG, "isChecksumCorrect(): bytes.length < checkSumIndex + 1");
            return false;
        }
        // The sum is held in a byte, so it wraps: 0x7F + 0x01 compares as (byte) 0x80. checkIndex
        // must not be negative.
        byte sum = 0;
        for (int i = 0; i < checkIndex; i++) {
            sum += bytes[i];
        }
        return (sum == bytes[checkIndex]);
    }

    /**
     * API: get length of packet from bytes,
     * in other words, 
     * we can get array from bytes[0] to bytes[return-1].
     */
    public static int getResponseLengthShouldBe(byte[] rawResponse) {
        // For null or short input this returns 5, because the payload length comes back as -1.
        return getResponsePayloadLengthShouldBe(rawResponse) + 6;
    }

    public static int getResponsePayloadLengthShouldBe(byte[] rawResponse) {
        if (rawResponse == null) {
            Log.d(TAG, "getResponsePayloadLengthShouldBe(): bytes == null");
            return -1;
        }
        if (rawResponse.length < 4) {
            Log.d(TAG, "getResponsePayloadLengthShouldBe(): bytes.length < 4");
            return -1;
        }
        // Read unsigned here, so a length byte of 0x80 gives 128.
        return rawResponse[3] & 0xFF;
    }

    /**
     * bytes must not be null. Each line holds the index and eight zero-padded bits, e.g. the value
     * 5 at index 0 gives "0: 00000101".
     */
    public static String getBytesStringInBinary(byte[] bytes) {
        String output = "";
        for(int i = 0; i < bytes.length; i++) {
            output += i + ": " + String.format("%8s\n", Integer.toBinaryString(bytes[i] & 0xFF)).replace(' ', '0');
        }
        return output;
    }

}
