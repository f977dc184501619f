/*
 * Holds two shared static Runnable slots that any class can read or assign, alongside two static
 * methods.
 */
package com.ma.pontus.util;

public class BleSelectionDisasble {
    public static Runnable mSetFalseToJustSelected;
    public static Runnable mSetFalseToJustConnected;
    private static void cancelSetFalseToJustSelectedDevice(){
    }

    public static void disableDeviceClickBecauseJustSelected(boolean isSelected, long toast_time) {

    }

}
