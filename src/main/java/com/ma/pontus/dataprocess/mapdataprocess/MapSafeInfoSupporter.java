package com.ma.pontus.dataprocess.mapdataprocess;

import com.ma.pontus.util.Log;
import com.ma.pontus.util.VersionChecker;
import com.ma.pontusblackbox.mvp.homeSubViewMVP.VHudVersionInfoModel;
import com.selbetix.mai.event.rg.MAIEventRG;

public class MapSafeInfoSupporter {

    private static String TAG = "MapSafeInfoSupporter";

    public static final int HEADER = 0x21;
    public static final int ID = 0x7E;

    public static final int COMMAND = 0x0D;

    public static final int TAIL = 0x2F;

    /**
     * 13 payload bytes sit at indices 4 to 16, which puts the checksum at 17 and the tail at 18.
     */
    public static final int LEN_PAYLOAD_FROM_0_000 = 13;

    public static final int INDEX_HEADER = 0;
    public static final int INDEX_ID = 1;
    public static final int INDEX_COMMAND = 2;

    public static final int INDEX_LEN = 3;

    public static final int INDEX_LIMITSPEED = 4;
    public static final int LEN_LIMITSPEED = 1;

    public static final int INDEX_CAMERACODE = 5;
    public static final int LEN_CAMERACODE = 1;

    public static final int INDEX_REMAINDIST = 6;
    public static final int LEN_REMAINDIST = 4;

    public static final int INDEX_AVRSPEED = 10;
    public static final int LEN_AVRSPEED = 2;

    public static final int INDEX_REMAINTIME = 12;
    public static final int LEN_REMAINTIME = 2;

    public static final int INDEX_OVERSPEED = 14;
    public static final int LEN_OVERSPEED = 1;

    public static final int INDEX_SAFECODE = 15;
    public static final int LEN_SAFECODE = 1;

    public static final int INDEX_CAMERACODE_EXTRA = 16;
    public static final int LEN_CAMERACODE_EXTRA = 1;


    /**
     * Returns null for a null event. Otherwise it returns a new array, filled in the order
     * allocate, payload, checksum and tail.
     */
    public static byte[] getMapSafeInfoBytes(MAIEventRG event) {
        Log.d(TAG, "getMapSafeInfoBytes()");

        if (event == null) {
            Log.d(TAG, "event == null");
            return null;
        }

        byte[] bytes = allocate();

        setMapSafeInfoBytes(bytes, event);

        setChecksumAndTail(bytes);

        return bytes;
    }

    private static byte[] allocate() {
        return allocateFromBegin();
    }

    private static byte[] allocateFromBegin() {
        // 19 = 4 header bytes + 13 payload bytes + checksum + tail. setChecksumAndTail writes at 4
        // + LEN_PAYLOAD_FROM_0_000 and the index after it, so this length must grow whenever that
        // constant grows.
        int length = 19;
        return new byte[length];
    }

    public static void setMapSafeInfoBytes(byte[] bytes, MAIEventRG event) {

        if (VersionChecker.compareGeneralVersions(VHudVersionInfoModel.getInstance().getMicomVersion(), "0.0.0.0") >= 0) {
            setMapSafeInfoBytesFrom0_0_0_0(bytes, event);
        }
    }

    /**
     * Public and null-checked on its own so it can be called directly. The array must have at
     * least 17 entries, because it writes up to index 16.
     */
    public static void setMapSafeInfoBytesFrom0_0_0_0(byte[] bytes, MAIEventRG event) {

        Log.d(TAG, "setMapSafeInfoBytesFrom0_0_0_0()");

        if (event == null) {
            Log.d(TAG, "event == null");
            return;
        }

        bytes[INDEX_HEADER] = (byte)HEADER;
        bytes[INDEX_ID] = (byte)ID;
        bytes[INDEX_COMMAND] = (byte)COMMAND;
        bytes[INDEX_LEN] = (byte)LEN_PAYLOAD_FROM_0_000;
        bytes[INDEX_LIMITSPEED] = (byte)event.safeInfo.limitSpeed;
        bytes[INDEX_CAMERACODE] = (byte)event.safeInfo.cameraCode;
        // The full 32-bit distance is sent little-endian, so 300 (0x012C) goes out as 2C 01 00 00.
        bytes[INDEX_REMAINDIST] = (byte)(event.safeInfo.remainDist & 0xFF); // LSB
        bytes[INDEX_REMAINDIST + 1] = (byte)((event.safeInfo.remainDist & 0xFF00) >> 8); // MSB
        bytes[INDEX_REMAINDIST + 2] = (byte)((event.safeInfo.remainDist & 0xFF0000) >> 16); // MSB
        bytes[INDEX_REMAINDIST + 3] = (byte)((event.safeInfo.remainDist & 0xFF000000) >> 24); // MSB
        // Average speed and remaining time keep only their low 16 bits.
        bytes[INDEX_AVRSPEED] = (byte)(event.safeInfo.avrSpeed & 0xFF); // LSB
        bytes[INDEX_AVRSPEED + 1] = (byte)((event.safeInfo.avrSpeed & 0xFF00) >> 8); // MSB
        bytes[INDEX_REMAINTIME] = (byte)(event.safeInfo.remainTime & 0xFF); // LSB
        bytes[INDEX_REMAINTIME + 1] = (byte)((event.safeInfo.remainTime & 0xFF00) >> 8); // MSB
        bytes[INDEX_OVERSPEED] = (byte)event.safeInfo.overSpeed;
        bytes[INDEX_SAFECODE] = (byte)event.safeInfo.safeCode;

        bytes[INDEX_LEN] = (byte) LEN_PAYLOAD_FROM_0_000;
        bytes[INDEX_CAMERACODE_EXTRA] = 0x00; // 엑스트라는 실제 고려하지 않는다.
    }

    private static void setChecksumAndTail(byte[] bytes) {

        // When the version test passes, the sum covers the 4 header bytes plus 13 payload bytes,
        // which puts the checksum at index 17 and the tail at 18. When the test fails, only the
        // first four bytes are summed; they are still zero, so 0 lands at index 4 and the tail at
        // 5.
        int lengthCheckData = 4;
        if (VersionChecker.compareGeneralVersions(VHudVersionInfoModel.getInstance().getMicomVersion(), "0.0.0.0") >= 0) {
            lengthCheckData += LEN_PAYLOAD_FROM_0_000; // 0.0.0.0 이전에는 LEN_PAYLOAD_FROM_0_000 을 사용하지 않는다.
        }

        byte checksum = 0;

        for (int i = 0; i < lengthCheckData; i++) {
            // The byte sum wraps modulo 256, matching the other map frames.
            checksum += bytes[i];
        }

        bytes[lengthCheckData] = checksum;
        bytes[lengthCheckData + 1] = (byte)TAIL;

    }
}
