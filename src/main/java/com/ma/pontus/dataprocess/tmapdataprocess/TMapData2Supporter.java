/*
 * Builds the 11-byte frame carrying an estimated arrival clock time: four framing bytes and a
 * 5-byte payload, followed by a checksum and a tail. The payload holds two fixed flags and the
 * arrival AM/PM flag, hour and minute. parseTime works out the arrival time as the device's
 * current local time plus the TmapData remaining time in seconds. A fixed prebuilt frame is also
 * handed out for route off.
 */
package com.ma.pontus.dataprocess.tmapdataprocess;

import com.ma.pontus.util.Log;

import java.util.Calendar;
import java.util.Date;

public class TMapData2Supporter {
    private static String TAG = TMapData2Supporter.class.getSimpleName();

    public static final int HEADER = 0x21;
    public static final int ID = 0x7E;
    public static final int COMMAND = 0x23;
    public static final int TAIL = 0x2F;
    public static final int LEN_PAYLOAD = 5;

    public static final int INDEX_HEADER = 0;
    public static final int INDEX_ID = 1;
    public static final int INDEX_COMMAND = 2;
    public static final int INDEX_TBT_APPLY_LEN = 3;
    public static final int INDEX_REGMODE = 4;
    public static final int INDEX_ISROUTE = 5;
    public static final int INDEX_ESTIMATETIME_AM_PM = 6;
    public static final int INDEX_ESTIMATETIME_HOUR = 7;
    public static final int INDEX_ESTIMATETIME_MINUTE = 8;
    public static final int INDEX_CHECKSUM = 9;
    public static final int INDEX_TAIL = 10;

    public static final int LEN_REGMODE = 1;
    public static final int LEN_ISROUTE = 1;
    public static final int LEN_ESTIMATETIME_AM_PM = 1; // AM&PM
    public static final int LEN_ESTIMATETIME_HOUR = 1;
    public static final int LEN_ESTIMATETIME_MINUTE = 1;

    /**
     * 4 framing bytes + 5 payload (indexes 4 to 8) + checksum + tail = 11.
     */
    public static final int LEN_TBT_APPLY = 11;

    public static final byte[] REQUEST_MAPPY_ROUTE_OFF = {0x21, 0x7E, 0x23, 0x05, 0x0B, 0x00, 0x01, 0x0E, 0x2B, 0x0C, 0x2F};

    /**
     * Holds the clock fields filled by parseTime; am_pm is 0 for hours 0 to 11 and 1 for hours 12
     * to 23.
     */
    private static class Time {
        byte hour;
        byte min;
        byte sec;
        byte am_pm;
    }

    /**
     * Returns null for a null event. Each call builds a new array and reads the clock, so two
     * calls a few seconds apart can differ in the minute byte.
     */
    public static byte[] getMapTbtBytes(TmapData event) {
        Log.d(TAG, "getMapSafeInfoBytes()");

        if (event == null) {
            Log.d(TAG, "event == null");
            return null;
        }

        byte[] bytes = new byte[LEN_TBT_APPLY];

        bytes[INDEX_HEADER] = HEADER;
        bytes[INDEX_ID] = ID;
        bytes[INDEX_COMMAND] = COMMAND;
        bytes[INDEX_TBT_APPLY_LEN] = LEN_PAYLOAD;
        // Both flags are written as 1 on every call, whatever the event holds.
        bytes[INDEX_REGMODE] = 0x01;
        bytes[INDEX_ISROUTE] = 0x01;

        Time time = parseTime(event.getRemainTime());
        bytes[INDEX_ESTIMATETIME_AM_PM] = time.am_pm;
        bytes[INDEX_ESTIMATETIME_HOUR] = time.hour;
        bytes[INDEX_ESTIMATETIME_MINUTE] = time.min;

        // Sums indexes 0 to 8 in a byte that wraps modulo 256, so it must run after the time bytes
        // it covers.
        byte checksum = 0;
        for (int i = INDEX_HEADER; i < INDEX_CHECKSUM; i++) {
            checksum += bytes[i];
        }

        bytes[INDEX_CHECKSUM] = checksum;
        bytes[INDEX_TAIL] = TAIL;

        return bytes;
    }

    /**
     * Returns the shared static array itself, so a caller that writes into it changes it for every
     * later caller.
     */
    public static byte[] getFakeBytesForRouteOff() {
        return REQUEST_MAPPY_ROUTE_OFF;
    }

    /**
     * Adds value seconds to the current local time. At 14:50 with 1200 the result is 15:10, giving
     * hour 15, am_pm 1 and minute 10; at 23:55 with 600 it is 00:05, giving hour 12, am_pm 0 and
     * minute 5. Hours 1 to 11 pass through with am_pm 0, and hours 12 to 23 keep their 24-hour
     * value with am_pm 1.
     */
    private static Time parseTime(int value) {
        Time time = new Time();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.SECOND, value);

        Date date = calendar.getTime();
        int hr = date.getHours();

        if (hr == 0) {
            time.hour = 12;
            time.am_pm = 0;
        } else if(hr >= 0 && hr <= 11) {
            time.hour = (byte) hr;
            time.am_pm = 0;
        } else if (hr >= 12){
            time.hour = (byte) hr;
            time.am_pm = 1;
        }

        time.min = (byte) date.getMinutes();
        time.sec = (byte) date.getSeconds();
        return time;
    }
}
