/*
 * Hands out the reset request bytes defined in HudConstants.
 */
package com.ma.pontus.dataprocess;

public class FactorySupporter {

    public static byte[] getResetApply() {
        return HudConstants.REQUEST_TO_RESET;
    }
}
