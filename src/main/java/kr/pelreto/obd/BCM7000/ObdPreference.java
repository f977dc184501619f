package kr.pelreto.obd.BCM7000;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The library's own settings (saved adapter address, selected vehicle, DB version), kept in one
 * SharedPreferences file.
 */
public class ObdPreference {

    private static final String PREF_NAME = "kr.pelreto.obd";

    private static ObdPreference instance = null;

    private final SharedPreferences mPreferences;

    private ObdPreference(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The context of the first call is kept.
     */
    public static synchronized ObdPreference getInstance(Context context) {
        if (instance == null) {
            instance = new ObdPreference(context);
        }
        return instance;
    }

    /**
     * An unset key reads as "", so a first connect with no saved address searches by name.
     */
    public String getPreferenceString(String key) {
        return mPreferences.getString(key, "");
    }

    public boolean getPreferenceBoolean(String key) {
        return mPreferences.getBoolean(key, false);
    }

    public void putPreference(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public void putPreference(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * putPreference writes to disk in the background; this waits until all of it is on disk.
     */
    public void saveSharedPreferencesToFile() {
        mPreferences.edit().commit();
    }
}
