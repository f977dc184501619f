/*
 * Keeps the HUD basic settings inherited from VBasicSetupData across runs. save writes each
 * getter's value under its key constant, and loadLastValues reads each key back as an int and
 * passes it to the matching setter. Both open the store through MainActivity.sContext, so that
 * context must be set before either is called. Each key constant is what pairs a stored value with
 * its field, so save and loadLastValues must use the same constant for a field.
 */
package com.ma.pontusblackbox.mvp.hudSettingsMVP;

import com.ma.pontus.util.Preferences;
import com.ma.pontusblackbox.MainActivity;
import com.ma.pontusblackbox.dataprocess.basicsetupprocess.VBasicSetupData;

/**
 * The one shared holder of the HUD basic settings, saved to the preferences file named by
 * SHARED_PREFERENCES. MainActivity loads the last saved values at start.
 */
public class VBasicSetupModel extends VBasicSetupData {
    /**
     * Changing this name or any key below leaves values saved under the old name unread, so those
     * settings fall back to their current values.
     */
    public static final String SHARED_PREFERENCES = "VBasicSetupModel";
    public static final String DEGREE = "degree";
    public static final String BRIGHTNESS_AUTO = "brightnessAuto";
    public static final String BRIGHTNESS_MANUAL = "brightnessManual";
    public static final String BRIGHTNESS_OFFSET = "brightnessOffset";
    public static final String NAVIGATION = "navigation";
    public static final String DEMO = "demo";
    public static final String IMAGE = "image";
    public static final String TIME_MODE = "timeMode";
    public static final String MCAN_CAR_LIST = "mcanCarList";
    public static final String SECOND_GUIDE = "secondGuide";
    public static final String HUD_AUTO_START = "hudAutoStart";

    /**
     * Created on the first getInstance call; after that every caller gets this same object.
     */
    private static VBasicSetupModel instance;

    public static VBasicSetupModel getInstance() {
        if (instance == null) {
            instance = new VBasicSetupModel();
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to get a model.
     */
    private VBasicSetupModel() {
    }

    public void save() {
        // A new Preferences object is built on each call; only the file name ties it to earlier
        // calls.
        Preferences preferences = new Preferences(MainActivity.sContext, SHARED_PREFERENCES);
        preferences.storeValue(DEGREE, getDegree());
        preferences.storeValue(BRIGHTNESS_AUTO, getBrightnessAuto());
        preferences.storeValue(BRIGHTNESS_MANUAL, getBrightnessManual());
        preferences.storeValue(BRIGHTNESS_OFFSET, getBrightnessOffset());
        preferences.storeValue(NAVIGATION, getNavigationMode());
        preferences.storeValue(DEMO, getDemo());
        preferences.storeValue(IMAGE, getImageBackground());
        preferences.storeValue(TIME_MODE, getExpectedArrivalTimeOrTime());
        preferences.storeValue(MCAN_CAR_LIST, getMcanCarList());
        preferences.storeValue(SECOND_GUIDE, getSecondGuide());
        preferences.storeValue(HUD_AUTO_START, getHudAutoStart());
    }

    /**
     * Keys never saved keep the current (default) value. The values go through the setters, so a
     * stored value they reject is dropped the same way.
     */
    public void loadLastValues() {
        Preferences preferences = new Preferences(MainActivity.sContext, SHARED_PREFERENCES);
        // The current value is the fallback, so on a first run, with nothing stored, every field
        // keeps the value it already had.
        setDegree(preferences.getIntValue(DEGREE, getDegree()));
        setBrightnessAuto(preferences.getIntValue(BRIGHTNESS_AUTO, getBrightnessAuto()));
        setBrightnessManual(preferences.getIntValue(BRIGHTNESS_MANUAL, getBrightnessManual()));
        setBrightnessOffset(preferences.getIntValue(BRIGHTNESS_OFFSET, getBrightnessOffset()));
        setNavigationMode(preferences.getIntValue(NAVIGATION, getNavigationMode()));
        setDemo(preferences.getIntValue(DEMO, getDemo()));
        setImageBackground(preferences.getIntValue(IMAGE, getImageBackground()));
        setExpectedArrivalTimeOrTime(preferences.getIntValue(TIME_MODE, getExpectedArrivalTimeOrTime()));
        setMcanCarList(preferences.getIntValue(MCAN_CAR_LIST, getMcanCarList()));
        setSecondGuide(preferences.getIntValue(SECOND_GUIDE, getSecondGuide()));
        setHudAutoStart(preferences.getIntValue(HUD_AUTO_START, getHudAutoStart()));
    }
}
