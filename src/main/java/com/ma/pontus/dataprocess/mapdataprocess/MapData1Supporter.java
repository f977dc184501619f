/*
 * Builds the 20-byte turn-by-turn frame from a route-guidance event. The frame is a four-byte
 * header (start byte, id, command 0x0C, payload length 14), fourteen payload bytes, a one-byte
 * checksum and a tail byte. Multi-byte fields go out little-endian, low byte first. A null event
 * gives null, but curTurnInfo, nextTurnInfo and basicInfo are read without null checks.
 */
package com.ma.pontus.dataprocess.mapdataprocess;

import com.ma.pontus.util.Log;
import com.selbetix.mai.event.rg.MAIEventRG;

public class MapData1Supporter {

    private static String TAG = "MapData1Supporter";

    public static final int HEADER = 0x21;
    public static final int ID = 0x7E;
    public static final int COMMAND = 0x0C;
    public static final int TAIL = 0x2F;
    /**
     * 20 = 4 header bytes + 14 payload bytes (indices 4 to 17) + checksum + tail. The INDEX_
     * constants below must stay consistent with this total.
     */
    public static final int LEN_TBT_APPLY = 20;
    public static final int LEN_PAYLOAD = 14;
    public static final int INDEX_HEADER = 0;
    public static final int INDEX_ID = 1;
    public static final int INDEX_COMMAND = 2;
    public static final int INDEX_TBT_APPLY_LEN = 3;
    public static final int INDEX_CURTURNINFO_CODE = 4;
    public static final int LEN_CURTURNINFO_CODE = 1;
    public static final int INDEX_CURTURNINFO_REMAINDIST = 5;
    public static final int LEN_CURTURNINFO_REMAINDIST = 2;
    public static final int INDEX_NEXTTURNINFO_CODE = 7;
    public static final int LEN_NEXTTURNINFO_CODE = 1;
    public static final int INDEX_NEXTTURNINFO_REMAINDIST = 8;
    public static final int LEN_NEXTTURNINFO_REMAINDIST = 2;
    public static final int INDEX_REMAINDIST = 10;
    public static final int LEN_REMAINDIST = 4;
    public static final int INDEX_REMAINTIME = 14;
    public static final int LEN_REMAINTIME = 2;
    public static final int INDEX_SPEED = 16;
    public static final int LEN_SPEED = 2;
    public static final int INDEX_CHECKSUM = 18;
    public static final int INDEX_TAIL = 19;

    public static byte[] getMapTbtBytes(MAIEventRG event) {

        Log.d(TAG, "getMapSafeInfoBytes()");

        if (event == null) {
            Log.d(TAG, "event == null");
            return null;
        }

        // A new zero-filled array is built on each call, so every caller owns the frame it gets
        // back.
        byte[] bytes = new byte[LEN_TBT_APPLY];
        byte checksum = 0;

        bytes[INDEX_HEADER] = (byte) HEADER;
        bytes[INDEX_ID] = (byte) ID;
        bytes[INDEX_COMMAND] = (byte) COMMAND;
        bytes[INDEX_TBT_APPLY_LEN] = (byte) LEN_PAYLOAD;

        // The turn code is cast to a byte, so only its low 8 bits are sent.
        bytes[INDEX_CURTURNINFO_CODE] = (byte) event.curTurnInfo.code;
        // Negative distances are sent as 0 instead of their two's-complement bytes. Other values
        // keep only their low 16 bits, so 1000 (0x03E8) goes out as E8 03.
        if (event.curTurnInfo.remainDist < 0) {
            bytes[INDEX_CURTURNINFO_REMAINDIST] = 0; // LSB
            bytes[INDEX_CURTURNINFO_REMAINDIST + 1] = 0; // MSB
        } else {
            bytes[INDEX_CURTURNINFO_REMAINDIST] = (byte)(event.curTurnInfo.remainDist & 0xFF); // LSB
            bytes[INDEX_CURTURNINFO_REMAINDIST + 1] = (byte)((event.curTurnInfo.remainDist & 0xFF00) >> 8); // MSB
        }

        bytes[INDEX_NEXTTURNINFO_CODE] = (byte) event.nextTurnInfo.code;
        if (event.nextTurnInfo.remainDist < 0) {
            bytes[INDEX_NEXTTURNINFO_REMAINDIST] = 0; // LSB
            bytes[INDEX_NEXTTURNINFO_REMAINDIST + 1] = 0; // MSB
        } else {
            bytes[INDEX_NEXTTURNINFO_REMAINDIST] = (byte)(event.nextTurnInfo.remainDist & 0xFF); // LSB
            bytes[INDEX_NEXTTURNINFO_REMAINDIST + 1] = (byte)((event.nextTurnInfo.remainDist & 0xFF00) >> 8); // MSB
        }

        // The total remaining distance uses all four bytes with no clamp, so a negative value goes
        // out in two's complement.
        bytes[INDEX_REMAINDIST] = (byte)(event.basicInfo.remainDist & 0xFF); // LSB
        bytes[INDEX_REMAINDIST + 1] = (byte)((event.basicInfo.remainDist & 0xFF00) >> 8); // MSB
        bytes[INDEX_REMAINDIST + 2] = (byte)((event.basicInfo.remainDist & 0xFF0000) >> 16); // MSB
        bytes[INDEX_REMAINDIST + 3] = (byte)((event.basicInfo.remainDist & 0xFF000000) >> 24); // MSB

        // Remaining time and speed keep only their low 16 bits. For example, a speed of 80 goes
        // out as 50 00.
        bytes[INDEX_REMAINTIME] = (byte)(event.basicInfo.remainTime & 0xFF); // LSB
        bytes[INDEX_REMAINTIME + 1] = (byte)((event.basicInfo.remainTime & 0xFF00) >> 8); // MSB

        bytes[INDEX_SPEED] = (byte)(event.basicInfo.speed & 0xFF); // LSB
        bytes[INDEX_SPEED + 1] = (byte)((event.basicInfo.speed & 0xFF00) >> 8); // MSB

        for (int i = 0; i < INDEX_CHECKSUM; i++) {
            // The sum runs over indices 0 to 17 in a byte, so it wraps modulo 256. The header
            // alone gives 0x21+0x7E+0x0C+0x0E = 0xB9 before the payload bytes are added.
            checksum += bytes[i];
        }

        bytes[INDEX_CHECKSUM] = checksum;
        bytes[INDEX_TAIL] = (byte)TAIL;

        return bytes;
    }


    private static class Time {
        byte hour;
        byte min;
        byte sec;
        byte am_pm;
    }
}
