/*
 * Handles the version exchange with the HUD over a 10-byte frame: header, id, command, payload
 * length, four payload bytes, checksum and tail. getRequestBytes writes the app's own version into
 * the request frame and signs it. isHudVersionInfoResponse tells whether received bytes are a
 * version reply, and toHudVersionInfoData checks the frame fields and copies the reply's four
 * payload bytes into a VHudVersionInfoData. The request and response index names point to the same
 * positions 4 to 9.
 */
package com.ma.pontusblackbox.dataprocess.versionprocess;

import com.ma.pontus.dataprocess.BytesDataProcessor;
import com.ma.pontus.util.Log;
import com.ma.pontusblackbox.util.Support;

public class VHudVersionInfoSupporter {
    private static String TAG = "VHudVersionInfoSupporter";

    public static final int INDEX_HEADER = 0;
    public static final int INDEX_ID = 1;
    public static final int INDEX_COMMAND = 2;
    public static final int INDEX_PAYLOAD_LEN = 3;
    public static final int INDEX_HUDMICOM_MAJOR = 4;
    public static final int INDEX_HUDMICOM_MINOR = 5;
    public static final int INDEX_HUDMICOM_REVISION = 6;
    public static final int INDEX_HUDMICOM_RES = 7;
    public static final int INDEX_REQUEST_CHECKSUM = 8;
    public static final int INDEX_REQUEST_TAIL = 9;
    /**
     * Same positions as the HUDMICOM indices: the request carries the app version there and the
     * reply carries the HUD version.
     */
    public static final int INDEX_APPVERSION_MAJOR = 4;
    public static final int INDEX_APPVERSION_MINOR = 5;
    public static final int INDEX_APPVERSION_REVISION = 6;
    public static final int INDEX_APPVERSION_RES = 7;
    public static final int INDEX_RESPONSE_CHECKSUM = 8;
    public static final int INDEX_RESPONSE_TAIL = 9;

    public static final int HEADER = 0x21;
    public static final int ID = 0x7E;
    public static final int COMMAND_RESPONSE = 0x60;
    public static final int LEN_RESPONSE_PAYLOAD = 0x04;
    public static final int TAIL = 0x2F;

    public static final int LEN_RESPONSE_PACKET = 10;

    /**
     * Shared mutable template; getRequestBytes rewrites bytes 4 to 8 in place and returns this
     * same array.
     */
    public static final byte[] REQUEST_VERSION = {
            (byte) HEADER,
            (byte) ID,
            (byte) 0x04,  //Command(Version Request)
            (byte) 0x04,  //Payload Length
            (byte) 0x00,  // major
            (byte) 0x00,  // minor
            (byte) 0x00,  // revision
            (byte) 0x00,  // res

            (byte) 0x00,  // checksum
            (byte) TAIL,
    };

    public static byte[] getRequestBytes() {
        Support.AppVersion appVersion = Support.getAppVersion();

        REQUEST_VERSION[INDEX_APPVERSION_MAJOR] = (byte) (appVersion.mMajor);
        REQUEST_VERSION[INDEX_APPVERSION_MINOR] = (byte) (appVersion.mMinor);
        REQUEST_VERSION[INDEX_APPVERSION_REVISION] = (byte) (appVersion.mRevision);
        // Each part is narrowed to one byte, so a part above 255 keeps only its low 8 bits.
        REQUEST_VERSION[INDEX_APPVERSION_RES] = (byte) (appVersion.mRes);

        // Byte sum of indices 0 to 7, wrapping modulo 256; the fixed bytes add 0x21+0x7E+0x04+0x04
        // = 0xA7 before the version parts.
        byte checksum = 0x00;
        for (int i = 0; i < INDEX_REQUEST_CHECKSUM; i++) {
            checksum += REQUEST_VERSION[i];
        }
        REQUEST_VERSION[INDEX_REQUEST_CHECKSUM] = checksum;

        return REQUEST_VERSION;
    }

    public static boolean isHudVersionInfoResponse(byte[] dataBytes) {
        if (dataBytes == null) {
            Log.d(TAG, "isHudVersionInfoResponse(): bytes == null");
            return false;
        }

        if (dataBytes.length < LEN_RESPONSE_PACKET) {
            return false;
        }

        // HEADER and ID are below 0x80, so the signed byte equals the int constant without a cast;
        // the command and length constants are cast to byte before comparing.
        if (dataBytes[INDEX_HEADER] != HEADER) {
            return false;
        }

        if (dataBytes[INDEX_ID] != ID) {
            return false;
        }

        if (dataBytes[INDEX_COMMAND] != (byte) COMMAND_RESPONSE) {
            return false;
        }

        if (dataBytes[INDEX_PAYLOAD_LEN] != (byte) LEN_RESPONSE_PAYLOAD) {
            return false;
        }

        // The checksum check is passed to BytesDataProcessor with checksum position 8.
        if (!BytesDataProcessor.isChecksumCorrect(dataBytes, INDEX_RESPONSE_CHECKSUM)) {
            return false;
        }

        return true;
    }

    /**
     * Returns false and leaves data untouched when any check fails; data is written only after the
     * length, header, id, command and payload-length checks all pass.
     */
    public static boolean toHudVersionInfoData(VHudVersionInfoData data, byte[] bytes) {
        if (data == null) {
            Log.d(TAG, "toHudVersionInfoData(): data == null");
            return false;
        }

        if (bytes == null) {
            Log.d(TAG, "toHudVersionInfoData(): bytes == null");
            return false;
        }

        if (bytes.length < LEN_RESPONSE_PACKET) {
            return false;
        }

        if (bytes[INDEX_HEADER] != HEADER) {
            return false;
        }

        if (bytes[INDEX_ID] != ID) {
            return false;
        }

        if (bytes[INDEX_COMMAND] != (byte) COMMAND_RESPONSE) {
            return false;
        }

        if (bytes[INDEX_PAYLOAD_LEN] != (byte) LEN_RESPONSE_PAYLOAD) {
            return false;
        }

        /**
         * Micom version string: "V" followed by the four payload bytes as characters; the same
         * bytes as digits give the numeric version
         */

        String strVersion = "V";
        // Each payload byte is appended as a character, so bytes 0x31, 0x30, 0x32, 0x33 give
        // "V1023".
        strVersion += (char) bytes[INDEX_APPVERSION_MAJOR];
        strVersion += (char) bytes[INDEX_APPVERSION_MINOR];
        strVersion += (char) bytes[INDEX_APPVERSION_REVISION];
        strVersion += (char) bytes[INDEX_APPVERSION_RES];

        // setMicomStringVersion also hands the string to SessionBLE, so this call has an effect
        // beyond data.
        data.setMicomStringVersion(strVersion);
        // Subtracting '0' turns ASCII digits into numbers, so the same bytes give 1, 0, 2, 3; a
        // non-digit byte gives a value outside 0 to 9.
        data.setMicomVersion(bytes[INDEX_HUDMICOM_MAJOR] - '0', bytes[INDEX_HUDMICOM_MINOR] - '0',
                bytes[INDEX_HUDMICOM_REVISION] - '0', bytes[INDEX_HUDMICOM_RES] - '0');

        return true;
    }
}
