/*
 * Shared constants for the app's settings. They include string keys for phone and emergency-call
 * options, the last BLE device, and vehicle data, plus an integer code and the RemoteBtn enum
 * naming each remote-control action. Two static fields, bleList and DB_PATH, are mutable and
 * shared by the whole process.
 */
package com.ma.pontus.constants;

import com.ma.pontus.ble.BluetoothLEDevice;

import java.util.ArrayList;

public class Constants_Setting {
    /**
     * An integer code; the code shown here gives no meaning to the value 123 beyond telling it
     * apart from other codes.
     */
    public static final int SCAN_BLE = 123;

    /**
     * Each key's text equals its constant's name. The text, not the Java name, identifies a stored
     * entry, so editing the text cuts it off from values saved under the old text.
     */
    public static final String PHONE_NUMBER = "PHONE_NUMBER";
    public static final String PHONE_MESSAGE = "PHONE_MESSAGE";
    public static final String ECALL_ENABLE = "ECALL_ENABLE";

    public static final String BLE_CONNECTED_ONCE_AFTER_BOOTING = "BLE_CONNECTED_ONCE_AFTER_BOOTING";

    public static final String NAV_HOME_AUTOPLAY = "NAV_HOME_AUTOPLAY";

    /**
     * This pair of keys names the remembered device's name and its address.
     */
    public static final String BLE_LAST_NAME = "BLE_LAST_NAME";
    public static final String BLE_LAST_ADDRESS = "BLE_LAST_ADDRESS";

    /**
     * A mutable list shared across the process; it stays null until some code assigns it, and
     * nothing here synchronizes access.
     */
    public static ArrayList<BluetoothLEDevice> bleList;
    /**
     * Empty until assigned at runtime.
     */
    public static String DB_PATH = "";

    /**
     * Keys for the vehicle description, grouped under the OBD prefix.
     */
    public static  final String OBD_MAKER       = "OBD_MAKER";
    public static  final String OBD_MODEL       = "OBD_MODEL";
    public static  final String OBD_Year        = "OBD_Year";

    public static  final String OBD_ModelCapacity       = "OBD_ModelCapacity";
    public static  final String OBD_ModelClass          = "OBD_ModelClass";
    public static  final String OBD_ModelFe             = "OBD_ModelFe";
    public static  final String OBD_ModelLength         = "OBD_ModelLength";
    public static  final String OBD_FuelType            = "OBD_FuelType";
    public static  final String OBD_Displacement        = "OBD_Displacement";

    /**
     * Ordinals and the order of values() follow declaration order, so inserting or reordering
     * constants shifts every later ordinal; anything that stores or sends ordinals would then
     * point to different actions.
     */
    public enum RemoteBtn{
        ExitBtn     ,      InfoBtn       ,  PlayBtn       ,  SetRecBtn       ,  SetModeBtn     , SetAdasBtn         ,    SetSysBtn ,
        LcdBtn      ,       WeatherBtn   , SaveTime      , InfoBack      , InfoSetupInit  , InfoFWUpdate, InfoFBTL,  BackToMain,   PlayListAllways, PlayListEvent, PlayListParking, PlayListChangeList,   PlayListBack, PlayListPageUp, PlayListPageUp3, PlayListPageDown, PlayListPageDown3,
        PlayListThumbPagePrevious, PlayListThumbPagePrevious3,PlayListThumbPageNext, PlayListThumbPageNext3,  PlayListThumb0, PlayListThumb1, PlayListThumb2,
        SetRecBack, SetRecCH,   SetRecParking,    SetRecSensitivity,SetRecNightVision ,SetRecTimelapse_Driving,SetRecTimelapse_Parking,
        SetModeBack,SetModeSdBtn ,SetModeSecret,    SetModeLCDOff, SetModeLcdBrightness,SetModeRearBrightness,
        SetSdBack,SetSdType     ,SetSdFormat,
        SetADASBack     ,SetADASAll      ,SetADASLDWSpeed,SetADASLDWSensitivity,SetADASFCW,SetAdasFVSA,SetADASConnectivity,
        SetSysBack, SetSysCutTimer, SetSysCutVolt,SetSysWinterMode,SetSysSetTime,SetSysCalibration,
        PlayerViewMode, PlayerZoomInOut,PlayerRewind, PlayerPrev, PlayerPlay, PlayerNext, PlayerForward, PlayerBack,PlayerToggleBar,
        SecretCancel, SecretConfirm,SecretClear,
        SecretKeypad1,SecretKeypad2,SecretKeypad3,SecretKeypad4,SecretKeypad5,SecretKeypad6,SecretKeypad7,SecretKeypad8,SecretKeypad9,SecretKeypad0,
        SetSysSetTmBack,SetSysSetTmDate,SetSysSetTmClockUp, SetSysSetTmClockDn,SetSysSetTmMinUp,SetSysSetTmMinDn,SetSysSetDmTime,
        SetSysSetDmYearUp,SetSysSetDmYearDn,SetSysSetDmMonthUp,SetSysSetDmMonthDn,SetSysSetDmDayUp,SetSysSetDmDayDn,
        WeatherBack,PopupTwoBtnYes,
        PopupTwoBtnNo,
        SetPreviewVolume, SetPreviewMic, SetPreviewZoom, SetPreviewLCDOff
    }



}
