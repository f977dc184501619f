package com.ma.pontus.dataprocess;

import com.ma.pontusblackbox.dataprocess.blackboxsettingprocess.BlackboxSettingSupporter;

/**
 * Parses the ACC / power state frame of the HUD and keeps the last state: 0 after connecting,
 * 1 after ACC off, 2 after power off.
 *
 * The frame is the 0x34 ACC frame that BlackboxSettingSupporter.isACCOnOff checks
 * (21 7E 34 N state .. cs 2F). Its payload is inferred: the first byte carries the same state
 * values, 1 for ACC off and 2 for power off.
 */
public class PowerAndAccStateSupporter {
    public static final int STATE_NONE = 0;
    public static final int STATE_ACC_OFF = 1;
    public static final int STATE_POWER_OFF = 2;

    private static final int INDEX_STATE = 4;

    private static int sPowerAndAccState = STATE_NONE;

    public static boolean isAccOff(byte[] bytes) {
        return getState(bytes) == STATE_ACC_OFF;
    }

    public static boolean isPowerOff(byte[] bytes) {
        return getState(bytes) == STATE_POWER_OFF;
    }

    private static int getState(byte[] bytes) {
        if (!BlackboxSettingSupporter.isACCOnOff(bytes) || (bytes[3] & 0xFF) < 1) {
            return -1;
        }
        return bytes[INDEX_STATE] & 0xFF;
    }

    public static void setPowerAndAccState(int state) {
        sPowerAndAccState = state;
    }

    public static int getPowerAndAccState() {
        return sPowerAndAccState;
    }
}
