/*
 * Compile-time switches, intervals, file names, raw resource ids and asset URLs for the blackbox
 * build, plus one check that accepts only the configured device name.
 */
package com.ma.pontusblackbox;

import com.ma.pontus.R;

public class AppConfigs {

    /**
     * Because this is true, every BUILD_FOR_BLACKBOX ? a : b below picks its first branch, though
     * in each of them both branches are the same.
     */
    public static final boolean BUILD_FOR_BLACKBOX = true;
    public static final boolean WRITE_LOG_FILE = false;
    public static final boolean COMPARE_OBDFILES_TO_UPDATE = false;


    public static final boolean ONLY_KOREAN = false;
    public static final boolean ENABLE_LOG = true;
    public static final boolean FILTERED_BY_NAME = true;
    public static final String DEVICE_NAME = "PONTUS23";


    public static boolean checkSupportDevice(String toCheck){

        // The match is exact and case-sensitive against DEVICE_NAME: "PONTUS23" passes, while
        // null, "", "pontus23" or "PONTUS23 " all return false.
        if(toCheck == null || toCheck.isEmpty() || !DEVICE_NAME.equals(toCheck)) return false;
        return true;
    }




    public static final boolean ENABLE_GPS_MONITOR = true;
    public static final int INTERVAL_SEND_GPRMC = 1000;

    // add weather information
    public static final boolean SEND_WEATHER_INFO = true;
    public static final boolean FAKE_WEATHER_INFO = false;
    /**
     * Written as 10 * 1000, which is 10000.
     */
    public static final int INTERVAL_COLLECT_WEATHER_INFO = 10 * 1000;



    public static final boolean USE_TBT_LOG = false;


    public static final int PERIOD_SEND_TBT = 1000;


    public static final String FOLDER_OBD_FW = BUILD_FOR_BLACKBOX ? "" : "";
    public static final String FOLDER_LOG = BUILD_FOR_BLACKBOX ? "" : "";
    public static final String FOLDER_OBD_Data = BUILD_FOR_BLACKBOX ? "" : "";

    public static final String FILE_OBD_DATA = "vehicle_FBP_G01_01091189R.db3";

    /**
     * These are R.raw resource ids of bundled raw files, not paths; they are read through
     * Resources, for example with openRawResource.
     */
    public static final int FILE_BOOTLOADER =     R.raw.bootloader_v_0_1_5;
    public static final int FILE_MICOM =          BUILD_FOR_BLACKBOX ? R.raw.micom_real_v_2_0_0_0   :  R.raw.micom_real_v_2_0_0_0;
    public static final int FILE_MEDIATE_MICOM =  BUILD_FOR_BLACKBOX ? R.raw.micom_temp_v_0_0_0_0 :  R.raw.micom_temp_v_0_0_0_0;
    public static final int FILE_MCAN =           BUILD_FOR_BLACKBOX ? R.raw.mcan_real_2_0_3    :  R.raw.mcan_real_2_0_3;
    public static final int FILE_IMAGE =          BUILD_FOR_BLACKBOX ? R.raw.image_v_1_0_2      :  R.raw.image_v_1_0_2;
    public static final int FILE_OBDII =          BUILD_FOR_BLACKBOX ? R.raw.bcm_real_7_7_3_51  :  R.raw.bcm_real_7_7_3_51;

    // failure bin file (dtc table)
    public static final int FILE_JSON_FAILURE = BUILD_FOR_BLACKBOX ? R.raw.failure_table_g01_0109118301r_20190307 : R.raw.failure_table_g01_0109118301r_20190307;
    public static final int FILE_JSON_FAKE_WEATHER = BUILD_FOR_BLACKBOX ? R.raw.fake_weather_info_null : R.raw.fake_weather_info_null;

    public static final String LICENSE_PATH = "file:///android_asset/datafile/license.html";
    public static final String PRIVACY_PATH = "file:///android_asset/datafile/privacy.htm";
    public static final String TERMS_OF_USE_PATH ="file:///android_asset/datafile/terms_of_use.htm";
    public static final String IMPRINT_PATH = "file:///android_asset/datafile/imprint.htm";
}
