package com.ma.pontus.dataprocess.tmapdataprocess;

import com.ma.pontus.util.Log;
import com.ma.pontus.util.VersionChecker;
import com.ma.pontusblackbox.mvp.homeSubViewMVP.VHudVersionInfoModel;

public class TMapSafeInfoSupporter {
    private static String TAG = TMapSafeInfoSupporter.class.getSimpleName();

    public static final int HEADER = 0x21;
    public static final int ID = 0x7E;
    public static final int COMMAND = 0x0D;
    public static final int TAIL = 0x2F;
    /**
     * The payload runs from INDEX_LIMITSPEED (4) through INDEX_CAMERACODE_EXTRA (16), which is 13
     * bytes.
     */
    public static final int LEN_PAYLOAD_FROM_0_000 = 13;

    public static final int INDEX_HEADER = 0;
    public static final int INDEX_ID = 1;
    public static final int INDEX_COMMAND = 2;
    public static final int INDEX_LEN = 3;
    public static final int INDEX_LIMITSPEED = 4;
    public static final int INDEX_CAMERACODE = 5;
    public static final int INDEX_REMAINDIST = 6;
    public static final int INDEX_AVRSPEED = 10;
    public static final int INDEX_REMAINTIME = 12;
    public static final int INDEX_OVERSPEED = 14;
    public static final int INDEX_SAFECODE = 15;
    public static final int INDEX_CAMERACODE_EXTRA = 16;

    public static final int LEN_LIMITSPEED = 1;
    public static final int LEN_CAMERACODE = 1;
    public static final int LEN_REMAINDIST = 4;
    public static final int LEN_AVRSPEED = 2;
    public static final int LEN_REMAINTIME = 2;
    public static final int LEN_OVERSPEED = 1;
    public static final int LEN_SAFECODE = 1;
    public static final int LEN_CAMERACODE_EXTRA = 1;

    /**
     * Returns null for null data; otherwise returns the array from allocate after it has been
     * filled and closed with a checksum and tail.
     */
    public static byte[] getMapSafeInfoBytes(TmapData data) {
        Log.d(TAG, "getMapSafeInfoBytes()");

        if (data == null) {
            Log.d(TAG, "data == null");
            return null;
        }

        byte[] bytes = allocate();

        setMapSafeInfoBytes(bytes, data);

        setChecksumAndTail(bytes);

        return bytes;
    }

    private static byte[] allocate() {
        String version = VHudVersionInfoModel.getInstance().getMicomVersion();
        int ret = 0;

        ret = VersionChecker.compareGeneralVersions(version, "0.0.0.0");

        if (ret >= 0) {
            return allocateFrom0_0_0_0();
        }
        return null;
    }

    private static byte[] allocateFrom0_0_0_0() {
        // 13 payload + 4 framing bytes + checksum + tail = 19, so the checksum lands at index 17
        // and the tail at 18.
        return new byte[LEN_PAYLOAD_FROM_0_000 + 4 + 2];
    }

    public static void setMapSafeInfoBytes(byte[] bytes, TmapData data) {
        String version = VHudVersionInfoModel.getInstance().getMicomVersion();

        int ret = 0;
        ret = VersionChecker.compareGeneralVersions(version, "0.0.0.0");

        if (ret >= 0) {
            setMapSafeInfoBytesFrom0_0_0_0(bytes, data);
        }
    }

    /**
     * Writes indexes 0 to 16 and leaves 17 and 18 for setChecksumAndTail. The array must hold at
     * least 17 entries, or the writes throw ArrayIndexOutOfBoundsException.
     */
    public static void setMapSafeInfoBytesFrom0_0_0_0(byte[] bytes, TmapData data) {
        Log.d(TAG, "setMapSafeInfoBytesFrom0_0_0_0()");

        if (data == null) {
            Log.d(TAG, "data == null");
            return;
        }

        bytes[INDEX_HEADER] = HEADER;
        bytes[INDEX_ID] = ID;
        bytes[INDEX_COMMAND] = COMMAND;
        bytes[INDEX_LEN] = (byte) LEN_PAYLOAD_FROM_0_000;

        bytes[INDEX_LIMITSPEED] = (byte) data.getSafeInfoLimitSpeed();
        bytes[INDEX_CAMERACODE] = (byte) data.getSafeInfoCameraCode();

        // A remaining distance of 1500 (0x05DC) is written as 0xDC, 0x05, 0x00, 0x00. The two-byte
        // fields below keep only their low 16 bits.
        bytes[INDEX_REMAINDIST + 0] = (byte) (data.getSafeInfoRemainDist() & 0x000000FF);
        bytes[INDEX_REMAINDIST + 1] = (byte) ((data.getSafeInfoRemainDist() & 0x0000FF00) >> 8);
        bytes[INDEX_REMAINDIST + 2] = (byte) ((data.getSafeInfoRemainDist() & 0x00FF0000) >> 16);
        bytes[INDEX_REMAINDIST + 3] = (byte) ((data.getSafeInfoRemainDist() & 0xFF000000) >> 24);

        bytes[INDEX_AVRSPEED + 0] = (byte) (data.getSafeInfoAverageSpeed() & 0x00FF);
        bytes[INDEX_AVRSPEED + 1] = (byte) ((data.getSafeInfoAverageSpeed() & 0xFF00) >> 8);

        bytes[INDEX_REMAINTIME + 0] = (byte) (data.getSafeInfoRemainTime() & 0x00FF);
        bytes[INDEX_REMAINTIME + 1] = (byte) ((data.getSafeInfoRemainTime() & 0xFF00) >> 8);

        bytes[INDEX_OVERSPEED] = (byte) data.getSafeInfoOverSpeed();
        bytes[INDEX_SAFECODE] = (byte) data.getSafeInfoSafeCode();

        bytes[INDEX_LEN] = (byte) LEN_PAYLOAD_FROM_0_000;
        bytes[INDEX_CAMERACODE_EXTRA] = (byte) data.getSafeInfoCameraCodeExtra();
    }

    private static void setChecksumAndTail(byte[] bytes) {
        String version = VHudVersionInfoModel.getInstance().getMicomVersion();
        int ret = 0;
        int offset = 0; // increase if there are more bytes apply
        ret = VersionChecker.compareGeneralVersions(version, "0.0.0.0");

        // The offset is the payload length. If the version check fails it stays 0, which puts the
        // checksum at index 4 and the tail at 5.
        if (ret >= 0) {
            offset = 13;
        }

        /* checksum follows header, id, command, length and payload */
        byte checksum = 0;
        // For an offset of 13 this sums indexes 0 to 16, in a byte that wraps modulo 256.
        for (int i = INDEX_HEADER; i < offset + 4; i++) {
            checksum += bytes[i];
        }

        bytes[offset + 4] = checksum;
        bytes[offset + 5] = TAIL;
    }
}
