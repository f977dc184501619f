/*
 * Holds one process-wide set of black-box settings values, inherited from BlackboxSettingData, and
 * writes them to Android SharedPreferences. getInstance creates the single instance on first use,
 * and its private constructor resets the inherited values before anything reads them. copy
 * overwrites those values from another model, and save persists them under the string keys
 * declared here. save reads the static MainActivity.sContext, so that context must be set before
 * saving.
 */
package com.ma.pontusblackbox.mvp.blackboxsettingMVP;

import android.content.Context;
import android.content.SharedPreferences;

import com.ma.pontusblackbox.MainActivity;
import com.ma.pontusblackbox.dataprocess.blackboxsettingprocess.BlackboxSettingData;

public class BlackboxSettingModel extends BlackboxSettingData {
    private final String TAG = getClass().getSimpleName();
    /**
     * Name of the private SharedPreferences file that save writes to.
     */
    public static final String SHARED_PREFERENCES = "BlackboxSettingModel";
    /**
     * Preference keys used by save. If a key's string changes, values saved earlier under the old
     * string are no longer found under the new one.
     */
    public static final String SHOCK_SENSITIVITY = "shockSensitivity";
    public static final String MICROPHONE_SETTINGS="microphoneSetting";
    public static final String VOLUME="volume";
    public static final String CHANNEL="channel";
    /**
     * save stores the voltage mode under this key.
     */
    public static final String BASIC_SETTING_RESERVED="basicSetting";
    public static final String PARKING_MODE_BLOCK_VOLTAGE="parkingModeBlock";
    public static final String PARKING_MODE_TIMER_SHUT_OFF="parkingModeTimeShutOff";
    public static final String SDCARD_ALLOCATION="sdCardAllocation";
    public static final String LCD_OPERATION="lcdOperation";
    public static final String ADAS_ALL_ENABLE="adasAllEnable";
    public static final String ADAS_OPERATION_SPEED="adasOperationSpeed";
    public static final String SAFETY_DRIVING_ASSISTANT_SET="safetyDrivingAssistantSet";
    public static final String FCWS="fcws";
    public static final String FVSA="fvsa";
    public static final String LDWS="ldws";
    public static final String SECRET_MODE_SETTINGS="secretMode";
    public static final String VIDEO_QUALITY="videoQuality";
    public static final String TIME_LAPSE_SETTINGS="timeLapse";
    public static final String NIGHT_VISION_SETTING="nightVision";
    public static final String PARKING_RECORDING_SETTINGS="parkingRecording";
    public static final String LOCATION_ACC_OFF="locationAccOff";


    /**
     * Created on the first call to getInstance and never cleared here, so all callers share the
     * same values.
     */
    private static BlackboxSettingModel instance;

    public static BlackboxSettingModel getInstance(){
        if(instance == null){
            instance = new BlackboxSettingModel();
        }
        return instance;
    }
    @Override
    public void reset() {
        super.reset();
    }

    /**
     * The constructor is private, so instances come only from getInstance. reset gives the new
     * instance its starting values.
     */
    private BlackboxSettingModel(){
        reset();
    }

    /**
     * Copies the settings from item field by field through the inherited getters and setters, so
     * this model ends up holding the same values while remaining a separate object. The value read
     * with getTimeLapse is written through setDrivingTimeLapse.
     */
    public void copy(BlackboxSettingModel item) {
        setShockSensitivity(item.getShockSensitivity());
        setMicrophoneSetting(item.getMicrophoneSetting());
        setVolume(item.getVolume());
        setChannel(item.getChannel());
        setVoltageMode(item.getVoltageMode());
        setParkingModeBlock(item.getParkingModeBlock());
        setPowerOffTimer(item.getPowerOffTimer());
        setSdCardAllocation(item.getSdCardAllocation());
        setLcdOperation(item.getLcdOperation());
        setAdasAllEnable(item.getAdasAllEnable());
        setAdasOperationSpeed(item.getAdasOperationSpeed());
        setLdws(item.getLdws());
        setFcws(item.getFcws());
        setFvsa(item.getFvsa());
        setNightVision(item.getNightVision());
        setParkingRecording(item.getParkingRecording());
        setSecretMode(item.getSecretMode());
        setDrivingTimeLapse(item.getTimeLapse());
        setSafetyDrivingAssistantSet(item.getSafetyDrivingAssistantSet());
    }
    public void save(){
        // MODE_PRIVATE makes the file accessible only to this app.
        SharedPreferences sharedPreferences =MainActivity.sContext.getSharedPreferences(SHARED_PREFERENCES,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Every setting is stored as an int, so reading the settings back needs getInt with the
        // same keys.
        editor.putInt(SHOCK_SENSITIVITY, getShockSensitivity());
        editor.putInt(MICROPHONE_SETTINGS, getMicrophoneSetting());
        editor.putInt(VOLUME, getVolume());
        editor.putInt(CHANNEL, getChannel());
        editor.putInt(BASIC_SETTING_RESERVED, getVoltageMode());
        editor.putInt(PARKING_MODE_BLOCK_VOLTAGE, getParkingModeBlock());
        editor.putInt(PARKING_MODE_TIMER_SHUT_OFF, getPowerOffTimer());
        editor.putInt(SDCARD_ALLOCATION, getSdCardAllocation());
        editor.putInt(LCD_OPERATION, getLcdOperation());
        editor.putInt(ADAS_ALL_ENABLE, getAdasAllEnable());
        editor.putInt(ADAS_OPERATION_SPEED, getAdasOperationSpeed());
        editor.putInt(LDWS, getLdws());
        editor.putInt(FCWS, getFcws());
        editor.putInt(FVSA, getFvsa());
        editor.putInt(NIGHT_VISION_SETTING, getNightVision());
        editor.putInt(PARKING_RECORDING_SETTINGS,getParkingRecording());
        editor.putInt(SECRET_MODE_SETTINGS,getSecretMode());
        editor.putInt(TIME_LAPSE_SETTINGS, getTimeLapse());
        editor.putInt(SAFETY_DRIVING_ASSISTANT_SET, getSafetyDrivingAssistantSet());
        editor.putInt(SAFETY_DRIVING_ASSISTANT_SET, getSafetyDrivingAssistantSet());



        // apply updates the in-memory preferences at once and writes to disk in the background
        // without reporting failure. None of the puts above take effect until this call.
        editor.apply();
    }

    public void loadLastValues() {

    }
}
