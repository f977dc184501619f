/*
 * Builds the 11-byte frame with command 0x23, carrying the guidance mode, whether a route is
 * active, and the estimated arrival clock time. It uses the same header, byte-sum checksum and
 * tail layout as the other map frames. parseTime gets the arrival time by adding the event's
 * remaining seconds to the current local time. A null event gives null.
 */
package com.ma.pontus.dataprocess.mapdataprocess;

import com.ma.pontus.util.Log;
import com.selbetix.mai.event.rg.MAIEventRG;

import java.util.Calendar;
import java.util.Date;

public class MapData2Supporter {

    private static String TAG = "MapData2Supporter";

    public static final int HEADER = 0x21;
    public static final int ID = 0x7E;
    public static final int COMMAND = 0x23;
    public static final int TAIL = 0x2F;
    /**
     * 11 = 4 header bytes + 5 payload bytes (indices 4 to 8) + checksum at 9 + tail at 10.
     */
    public static final int LEN_TBT_APPLY = 11;
    public static final int LEN_PAYLOAD = 5;
    public static final int INDEX_HEADER = 0;
    public static final int INDEX_ID = 1;
    public static final int INDEX_COMMAND = 2;
    public static final int INDEX_TBT_APPLY_LEN = 3;
    public static final int INDEX_REGMODE = 4;
    public static final int LEN_REGMODE = 1;
    public static final int INDEX_ISROUTE = 5;
    public static final int LEN_ISROUTE = 1;
    public static final int INDEX_ESTIMATETIME_AM_PM = 6;
    public static final int LEN_ESTIMATETIME_AM_PM = 1;
    public static final int INDEX_ESTIMATETIME_HOUR = 7;
    public static final int LEN_ESTIMATETIME_HOUR = 1;
    public static final int INDEX_ESTIMATETIME_MINUTE = 8;
    public static final int LEN_ESTIMATETIME_MINUTE = 1;
    public static final int INDEX_CHECKSUM = 9;
    public static final int INDEX_TAIL = 10;

    public static byte[] getMapTbtBytes(MAIEventRG event) {

        Log.d(TAG, "getMapSafeInfoBytes()");

        if (event == null) {
            Log.d(TAG, "event == null");
            return null;
        }

        byte[] bytes = new byte[LEN_TBT_APPLY];
        byte checksum = 0;

        bytes[INDEX_HEADER] = (byte) HEADER;
        bytes[INDEX_ID] = (byte) ID;
        bytes[INDEX_COMMAND] = (byte) COMMAND;
        bytes[INDEX_TBT_APPLY_LEN] = (byte) LEN_PAYLOAD;

        // rgMode is cast to a byte, so only its low 8 bits reach the device.
        bytes[INDEX_REGMODE] = (byte) event.basicInfo.rgMode;

        if (event.routeInfo.isRoute) {
            bytes[INDEX_ISROUTE] = (byte) 0x01;
        } else {
            bytes[INDEX_ISROUTE] = (byte) 0x00;
        }

        /*
        도착 예정 시간
        */
        Time time = parseTime(event.basicInfo.remainTime);
        bytes[INDEX_ESTIMATETIME_AM_PM] = time.am_pm;
        bytes[INDEX_ESTIMATETIME_HOUR] = time.hour;
        bytes[INDEX_ESTIMATETIME_MINUTE] = time.min;

        /*
        checksum
        */
        for (int i = 0; i < INDEX_CHECKSUM; i++) {
            // Covers indices 0 to 8, wrapping modulo 256 in the byte.
            checksum += bytes[i];
        }

        bytes[INDEX_CHECKSUM] = checksum;
        bytes[INDEX_TAIL] = (byte)TAIL;

        return bytes;
    }

    /**
     * Works from the current time in the device's default time zone. Example: at 14:50 with
     * rawTimeSeconds 1800 the arrival is 15:20, so hour is 15, am_pm is 1 and min is 20. Hour 0
     * goes out as 12 with am_pm 0. Hours 1 to 11 pass through with am_pm 0. Hours 12 to 23 pass
     * through unchanged with am_pm 1.
     */
    private static Time parseTime(int rawTimeSeconds) {

        Time time = new Time();

        Calendar cal = Calendar.getInstance();

        // Calendar.add carries over into minutes, hours and days, so an arrival after midnight
        // still yields a valid clock time.
        cal.add(Calendar.SECOND, rawTimeSeconds);
        Date estimatedArrivedTime = cal.getTime();

        int hour = estimatedArrivedTime.getHours();

        if (hour == 0) {
            time.hour = 12;
            time.am_pm = 0;
        } else if (hour >= 0 && hour <= 11) {
            time.hour = (byte)hour;
            time.am_pm = 0;
        } else if (hour >= 12) {
            time.hour = (byte)hour;
            time.am_pm = 1;
        }

        time.min = (byte)(estimatedArrivedTime.getMinutes());
        time.sec = (byte)(estimatedArrivedTime.getSeconds());

        return time;
    }

    private static class Time {
        byte hour;
        byte min;
        byte sec;
        byte am_pm;
    }
}
