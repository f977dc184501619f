/*
 * A process-wide singleton over two named SharedPreferences stores. One store is keyed by
 * permission name and records whether a permission may still be requested directly. The other
 * holds a flag saying whether location updates are being requested. Callers reach it through
 * getInstance, which builds both stores from the application context on first use.
 */
package com.ma.pontus.util;

import android.Manifest;
import android.content.Context;

public class DataManager {
    private static DataManager mInstance;
    private final String TAG = getClass().getSimpleName();
    private static final String LOG_PREFIX = "[NEWCM][GENERAL] ";
    private Context mContext;

    public static final String PERMISSION_PREFERENCES = "PERMISSION_PREFERENCES";
    public static final String PERMISSION_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    public static final String PERMISSION_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    // preferences
    private Preferences mPermissionPreferences;

    public static final String PONTUSHUD_PREFERENCES = "PONTUSHUD_PREFERENCES";
    public static final String PONTUSHUD_REQUESTING_LOCATION_UPDATES = "PONTUSHUD_REQUESTING_LOCATION_UPDATES";
    private Preferences mPontusHudPreferences;

    private DataManager(Context appContext) {
        // Keeping the application context rather than the passed one keeps an activity from being
        // held by this long-lived singleton.
        mContext = appContext.getApplicationContext();

        mPermissionPreferences = new Preferences(mContext, PERMISSION_PREFERENCES);
        mPontusHudPreferences = new Preferences(mContext, PONTUSHUD_PREFERENCES);
    }

    /**
     * Only the application context of the first call's context is kept; the context argument of every later call is ignored.
     */
    public static DataManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DataManager(context);
        }
        return mInstance;
    }

    public void clearAllPreferences() {
        // Clears only the permission store; the location-updates flag in the other store keeps its
        // value.
        mPermissionPreferences.clearPreferences();
    }

    // permission preference
    public void removePermissionPreferences(String permissionType) {mPermissionPreferences.removePreferences(permissionType);}
    /**
     * Returns true for a permission never stored, which PermissionUtil reads as "not asked yet".
     * For example, ACCESS_FINE_LOCATION on a fresh install returns true.
     */
    public boolean getPermissionPreferences(String permissionType) {return mPermissionPreferences.getBooleanValue(permissionType, true);}
    public void setPermissionPreferences(String permissionType, boolean value) {mPermissionPreferences.storeValue(permissionType, value);}


    public boolean getRequestingLocationUpdates() {
        // Stays false until setRequestingLocationUpdates has stored a value.
        return mPontusHudPreferences.getBooleanValue(PONTUSHUD_REQUESTING_LOCATION_UPDATES, false);
    }

    public void setRequestingLocationUpdates(boolean isRequesting) {
        mPontusHudPreferences.storeValue(PONTUSHUD_REQUESTING_LOCATION_UPDATES, isRequesting);
    }

}
