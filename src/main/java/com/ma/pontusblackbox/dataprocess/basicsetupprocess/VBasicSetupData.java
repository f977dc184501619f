/*
 * Holds the HUD basic-setup values as plain ints, each with a getter and, for most, a setter that
 * range-checks its input. A validating setter returns false and leaves the stored value untouched
 * when the input is out of range. setBrightnessManual, setDemo and setExpectedArrivalTimeOrTime
 * store whatever they are given. The constructor calls reset, so a new instance starts with the
 * defaults set there, and calling reset again restores them. Most accessors write the value to the
 * log on each call.
 */
package com.ma.pontusblackbox.dataprocess.basicsetupprocess;

import com.ma.pontus.util.Log;

public class VBasicSetupData {
    private static final String TAG = "VBasicSetupData";

    /**
     * Degree steps of 5. setDegree accepts any multiple of 5 from 45 through 100, which is one
     * step above DEGREE_95.
     */
    public static final int DEGREE_45 = 45;
    public static final int DEGREE_50 = 50;
    public static final int DEGREE_55 = 55;
    public static final int DEGREE_60 = 60;
    public static final int DEGREE_65 = 65;
    public static final int DEGREE_70 = 70;
    public static final int DEGREE_75 = 75;
    public static final int DEGREE_80 = 80;
    public static final int DEGREE_85 = 85;
    public static final int DEGREE_90 = 90;
    public static final int DEGREE_95 = 95;

    /**
     * BRIGHTNESS_AUTO_OFF and BRIGHTNESS_MANUAL share 0, and BRIGHTNESS_AUTO_ON and BRIGHTNESS_CAR
     * share 1, so the stored brightness mode cannot tell those pairs apart. setBrightnessAuto
     * accepts exactly 0, 1 and 2.
     */
    public static final int BRIGHTNESS_AUTO_OFF = 0;
    public static final int BRIGHTNESS_AUTO_ON = 1;
    public static final int BRIGHTNESS_MANUAL = 0;
    public static final int BRIGHTNESS_MANUAL_MAX_LEVEL = 100;

    public static final int BRIGHTNESS_HUD = 2;
    public static final int BRIGHTNESS_CAR = 1;

    /**
     * Upper bound checked by setBrightnessOffset. reset picks 10, the middle of 0..20.
     */
    public static final int BRIGHTNESS_OFFSET_MAX_LEVEL = 20;

    /**
     * setNavigationMode accepts 0, 1 and 3 and rejects NAVIGATION_TMAP_RED (2).
     */
    public static final int NAVIGATION_MAPPY = 0;
    public static final int NAVIGATION_CAN = 1;
    public static final int NAVIGATION_TMAP_RED = 2;
    public static final int NAVIGATION_TMAP = 3;

    public static final int DEMO_OFF = 0;
    public static final int DEMO_ON = 1;

    /**
     * Codes 0 through 4 are default or automatic images and 5 through 8 are manual.
     * VBasicSetupSupporter relies on this split at 4 when it packs and unpacks the image byte.
     */
    public static final int IMAGE_DEFAULT = 0;
    public static final int IMAGE_AUTO_1 = 1;
    public static final int IMAGE_AUTO_2 = 2;
    public static final int IMAGE_AUTO_3 = 3;
    public static final int IMAGE_AUTO_4 = 4;
    public static final int IMAGE_MANUAL_1 = 5;
    public static final int IMAGE_MANUAL_2 = 6;
    public static final int IMAGE_MANUAL_3 = 7;
    public static final int IMAGE_MANUAL_4 = 8;

    public static final int TIME_EXPECTED_ARRIVAL = 0;
    public static final int TIME_TAKEN = 1;

    public static final int SECOND_GUIDE_ON = 1 ;
    public static final int SECOND_GUIDE_OFF = 0 ;

    public static final int HUD_AUTO_START_ON = 1 ;
    public static final int HUD_AUTO_START_OFF = 0 ;

    /**
     * There is one private int for each of the 11 setting bytes in the settings packet, and they
     * change only through reset or the setters.
     */
    private int mDegree;
    private int mBrightnessAuto;
    private int mBrightnessManual;
    private int mBrightnessOffset;
    private int mNavigation;
    private int mDemo;
    private int mImage;
    private int mTimeMode;
    private int mMcanCarList;
    private int mSecondGuide;
    private int mHudAutoStart;

    public VBasicSetupData(){
        reset();
    }

    /**
     * Gives every field its default. For example, mDegree becomes 90, brightness mode becomes
     * automatic with manual level 100 and offset 10, the image becomes IMAGE_MANUAL_1 (5), and
     * second guide and HUD auto start are on.
     */
    public void reset(){
        mDegree = DEGREE_90;


        mBrightnessAuto = BRIGHTNESS_AUTO_ON;
        mBrightnessManual = BRIGHTNESS_MANUAL_MAX_LEVEL;
        mBrightnessOffset = 10;

        mNavigation = NAVIGATION_MAPPY;

        mDemo = DEMO_OFF;

        mImage = IMAGE_MANUAL_1;

        mTimeMode = TIME_EXPECTED_ARRIVAL;

        mMcanCarList = 0;

        mSecondGuide = SECOND_GUIDE_ON;

        mHudAutoStart = HUD_AUTO_START_ON;

    }

    public boolean setDegree(int degree){
        Log.d(TAG, "setDegree(): " + degree);
        // The upper limit is DEGREE_90 + 10 = 100. For example, 95 and 100 pass, 92 fails the
        // modulo test, and 40 fails the lower bound.
        if(degree < DEGREE_45 || degree > DEGREE_90 + 10 || degree % 5 != 0){
            Log.d(TAG, "invalid value");
            return false;
        }
        mDegree = degree;
        return true;
    }

    public int getDegree(){
        Log.d(TAG, "getDegree(): " + mDegree);
        return mDegree;
    }

    public boolean setBrightnessAuto(int brightnessAuto){
        Log.d(TAG, "setBrightnessAuto(): " + brightnessAuto);
        // Accepting 2 lets the BRIGHTNESS_HUD value be stored alongside auto on and off.
        if(brightnessAuto != 0 && brightnessAuto != 1 && brightnessAuto != 2){
            Log.d(TAG, "invalid value");
            return false;
        }
        mBrightnessAuto = brightnessAuto;
        return true;
    }

    public int getBrightnessAuto(){
        Log.d(TAG, "getBrightnessAuto(): " + mBrightnessAuto);
        return mBrightnessAuto;
    }

    /**
     * There is no range check here, so values outside 0..BRIGHTNESS_MANUAL_MAX_LEVEL are stored as
     * given.
     */
    public void setBrightnessManual(int brightnessManual){
        mBrightnessManual = brightnessManual;
    }

    public int getBrightnessManual(){
        return mBrightnessManual;
    }

    public boolean setBrightnessOffset(int brightnessOffset){
        Log.d(TAG, "setBrightnessOffset(): " + brightnessOffset);
        // The range 0..20 is inclusive: 20 is accepted, while 21 or -1 returns false.
        if(brightnessOffset < 0 || brightnessOffset > BRIGHTNESS_OFFSET_MAX_LEVEL){
            Log.d(TAG, "invalid value");
            return false;
        }
        mBrightnessOffset = brightnessOffset;
        return true;
    }

    public int getBrightnessOffset(){
        return mBrightnessOffset;
    }

    public boolean setNavigationMode(int navigationMode){
        Log.d(TAG, "setNavigationMode(): " + navigationMode);
        // NAVIGATION_TMAP_RED is not in this list, so 2 is rejected.
        if(navigationMode == NAVIGATION_MAPPY ||
                navigationMode == NAVIGATION_CAN ||
                navigationMode == NAVIGATION_TMAP){
            mNavigation = navigationMode;
            return true;
        }
        else{
            Log.d(TAG, "invalid value");
            return false;
        }
    }

    /**
     * Ignores mNavigation and always returns NAVIGATION_TMAP (3), so a value stored by
     * setNavigationMode or reset never comes back out of this getter.
     */
    public int getNavigationMode(){
        Log.d(TAG, "getNavigationMode(): always NAVIGATION_TMAP for blackbox");
        return NAVIGATION_TMAP;
    }

    /**
     * Stores the value without checking it against DEMO_OFF or DEMO_ON.
     */
    public void setDemo(int demo){
        Log.d(TAG, "enableDemo(): " + demo);
        mDemo = demo;
    }

    public int getDemo(){
        Log.d(TAG, "getDemo(): " + mDemo);
        return mDemo;
    }

    public boolean setImageBackground(int imageBackground){
        Log.d(TAG, "setImageBackground(): " + imageBackground);
        // Covers the whole IMAGE_DEFAULT..IMAGE_MANUAL_4 range, auto and manual codes alike.
        if(imageBackground < 0 || imageBackground > 8){
            Log.d(TAG, "Invalid value");
            return false;
        }
        mImage = imageBackground;
        return true;
    }

    public int getImageBackground(){
        Log.d(TAG, "getImageBackground(): " + mImage);
        return mImage;
    }

    /**
     * Stores any int; TIME_EXPECTED_ARRIVAL and TIME_TAKEN are the named values.
     */
    public void setExpectedArrivalTimeOrTime(int mode){
        Log.d(TAG, "setExpectedArrivalTimeOrTime(): " + mode);
        mTimeMode = mode;
    }

    public int getExpectedArrivalTimeOrTime(){
        Log.d(TAG, "getExpectedArrivalTimeOrTime(): " + mTimeMode);
        return mTimeMode;
    }

    public boolean setMcanCarList(int mcanCarList){
        Log.d(TAG, "setMcanCarList(): " + mcanCarList);
        // Only negative values are rejected and there is no upper bound, though the supporter
        // sends this value as a single byte.
        if(mcanCarList < 0){
            Log.d(TAG, "Invalid value");
            return false;
        }
        mMcanCarList = mcanCarList;
        return true;
    }

    public int getMcanCarList(){
        Log.d(TAG, "getMcanCarList(): " + mMcanCarList);
        return mMcanCarList;
    }

    public boolean setHudAutoStart(int hudAutoStart){
        Log.d(TAG, "getHudAutoStart(): " + hudAutoStart);
        // Only 0 (off) or 1 (on) is stored.
        if(hudAutoStart != 1 && hudAutoStart != 0){
            Log.d(TAG, "Invalid value");
            return false;
        }
        mHudAutoStart = hudAutoStart;
        return true;
    }

    public int getHudAutoStart(){
        Log.d(TAG, "getHudAutoStart(): " + mHudAutoStart);
        return mHudAutoStart;
    }

    public boolean setSecondGuide(int secondGuide){
        Log.d(TAG, "getSecondGuide(): " + secondGuide);
        // Only 0 (off) or 1 (on) is stored.
        if(secondGuide != 1 && secondGuide != 0){
            Log.d(TAG, "Invalid value");
            return false;
        }
        mSecondGuide = secondGuide;
        return true;
    }

    public int getSecondGuide(){
        Log.d(TAG, "getSecondGuide(): " + mSecondGuide);
        return mSecondGuide;
    }
}
