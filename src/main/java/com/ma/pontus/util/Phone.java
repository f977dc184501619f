/*
 * Reports whether the device maker string, upper-cased, contains "SONY" or "LGE".
 */
package com.ma.pontus.util;

import android.os.Build;

public class Phone {

    public Phone() {
    }

    public static boolean isSony() {
        return Build.MANUFACTURER.toUpperCase().contains("SONY") ? true : false;
    }

    public static boolean isLG() {
        return Build.MANUFACTURER.toUpperCase().contains("LGE") ? true : false;
    }
}
