/*
 * Builds the 16-byte highway frame with command 0x13 from the event's current highway info. The
 * payload is a four-byte remaining distance, a four-byte toll fee and a two-byte speed, all
 * little-endian, followed by a byte-sum checksum and a tail. The fee is sent only near a tollgate,
 * judged from both the highway info and the current turn info; otherwise its four bytes are zero.
 * A null event gives null.
 */
package com.ma.pontus.dataprocess.mapdataprocess;

import com.ma.pontus.util.Log;
import com.selbetix.mai.event.rg.MAIEventRG;

public class MapHighwayInfoSupporter {

    private static String TAG = "MapHighwayInfoSupporter";

    public static final int HEADER = 0x21;
    public static final int ID = 0x7E;
    public static final int COMMAND = 0x13;
    public static final int TAIL = 0x2F;
    /**
     * 16 = 4 header bytes + 10 payload bytes (indices 4 to 13) + checksum at 14 + tail at 15.
     */
    public static final int LEN_MAPHIGHWAYINFO_APPLY = 16;
    public static final int LEN_PAYLOAD = 10;
    public static final int INDEX_HEADER = 0;
    public static final int INDEX_ID = 1;
    public static final int INDEX_COMMAND = 2;
    public static final int INDEX_LEN = 3;
    public static final int INDEX_REMAINDIST = 4;
    public static final int LEN_REMAINDIS = 4;
    public static final int INDEX_FEE = 8;
    public static final int LEN_FEE = 4;
    public static final int INDEX_SPEED = 12;
    public static final int LEN_SPEED = 2;
    public static final int INDEX_CHECKSUM = 14;
    public static final int INDEX_TAIL = 15;


    /**
     * Both fee conditions use this threshold with a strict less-than, so a distance of exactly
     * 5000 does not show the fee.
     */
    private static final int REMAIN_DISTANCE_TO_SHOW_TOLL_FEE = 5000;
    private static final int SERVICETYPE_TG = 50;
    private static final int curTurnInfo_SERVICETYPE_TG = 50;
    private static final int curHighwayInfo_SERVICETYPE_TG = 4;

    /**
     * curHighwayInfo and curTurnInfo must be non-null, because they are dereferenced directly once
     * the event itself has been checked.
     */
    public static byte[] getMapHighwayInfoBytes(MAIEventRG event) {

        Log.d(TAG, "getMapHighwayInfoBytes()");

        if (event == null) {
            Log.d(TAG, "event == null");
            return null;
        }

        byte[] bytes = new byte[LEN_MAPHIGHWAYINFO_APPLY];
        byte checksum = 0;

        bytes[INDEX_HEADER] = (byte) HEADER;
        bytes[INDEX_ID] = (byte) ID;
        bytes[INDEX_COMMAND] = (byte) COMMAND;
        bytes[INDEX_LEN] = (byte) LEN_PAYLOAD;

        /*
       남은거리 : curHighwayInfo.remainDist;
       요금 : curHighwayInfo.fee;
       속도 : curHighwayInfo.speed;
         */

        Log.d(TAG, "remainDist = " + event.curHighwayInfo.remainDist);
        Log.d(TAG, "fee = " + event.curHighwayInfo.fee);
        Log.d(TAG, "speed = " + event.curHighwayInfo.speed);
        Log.d(TAG, "ioType = " + event.curHighwayInfo.ioType);
        Log.d(TAG, "serviceType = " + event.curHighwayInfo.serviceType);
        Log.d(TAG, "name = " + event.curHighwayInfo.name);
        Log.d(TAG, "nearName = " + event.curHighwayInfo.nearName);
        Log.d(TAG, "farName = " + event.curHighwayInfo.nearName);

        // The whole 32-bit distance is sent with no clamp, so a negative value goes out in two's
        // complement.
        bytes[INDEX_REMAINDIST] = (byte)(event.curHighwayInfo.remainDist & 0xFF); // LSB
        bytes[INDEX_REMAINDIST + 1] = (byte)((event.curHighwayInfo.remainDist & 0xFF00) >> 8); // MSB
        bytes[INDEX_REMAINDIST + 2] = (byte)((event.curHighwayInfo.remainDist & 0xFF0000) >> 16); // MSB
        bytes[INDEX_REMAINDIST + 3] = (byte)((event.curHighwayInfo.remainDist & 0xFF000000) >> 24); // MSB

        // remain dist of highway info is 5km, turn info is 5km
        // 5km 보다 많이 남았으면 highway fee line 0
        if ((event.curHighwayInfo.remainDist < REMAIN_DISTANCE_TO_SHOW_TOLL_FEE && event.curHighwayInfo.serviceType == curHighwayInfo_SERVICETYPE_TG) ||
                (event.curTurnInfo.remainDist < REMAIN_DISTANCE_TO_SHOW_TOLL_FEE && event.curTurnInfo.code == curTurnInfo_SERVICETYPE_TG)) {
            // Example: a highway remainDist of 3200 with serviceType 4 sends the fee. A remainDist
            // of 6000 sends zeros unless the turn info has code 50 within 5000. A fee of 2500
            // (0x09C4) goes out as C4 09 00 00.
            bytes[INDEX_FEE] = (byte)(event.curHighwayInfo.fee & 0xFF); // LSB
            bytes[INDEX_FEE + 1] = (byte)((event.curHighwayInfo.fee & 0xFF00) >> 8); // MSB
            bytes[INDEX_FEE + 2] = (byte)((event.curHighwayInfo.fee & 0xFF0000) >> 16); // MSB
            bytes[INDEX_FEE + 3] = (byte)((event.curHighwayInfo.fee & 0xFF000000) >> 24); // MSB
        } else {
            bytes[INDEX_FEE] = (byte)0x00; // LSB
            bytes[INDEX_FEE + 1] = (byte)0x00; // MSB
            bytes[INDEX_FEE + 2] = (byte)0x00; // MSB
            bytes[INDEX_FEE + 3] = (byte)0x00; // MSB
        }

        // Only the low 16 bits of speed are kept.
        bytes[INDEX_SPEED] = (byte) (event.curHighwayInfo.speed & 0xFF); // LSB
        bytes[INDEX_SPEED + 1] = (byte)((event.curHighwayInfo.speed & 0xFF00) >> 8); // MSB

        for (int i = 0; i < INDEX_CHECKSUM; i++) {
            // Sums indices 0 to 13, wrapping modulo 256 in the byte.
            checksum += bytes[i];
        }

        bytes[INDEX_CHECKSUM] = checksum;
        bytes[INDEX_TAIL] = (byte)TAIL;

        return bytes;
    }
}
