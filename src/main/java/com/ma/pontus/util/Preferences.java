/*
 * A thin wrapper over one private SharedPreferences file opened by name, with a single editor
 * created at construction and reused by every write. Each write commits synchronously, and typed
 * getters read values back with either a fixed or a caller-given default. Doubles are kept as the
 * long bits of the value.
 */
package com.ma.pontus.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class Preferences {
    private final SharedPreferences mPref;
    private final SharedPreferences.Editor mEditor;

    public Preferences(Context context, String name) {
        mPref =  context.getSharedPreferences(name, Context.MODE_PRIVATE);
        mEditor = mPref.edit();
    }

    public Preferences(Context context, String name, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        mPref =  context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // The listener is told of changes to this file, including ones made through storeValue
        // below.
        mPref.registerOnSharedPreferenceChangeListener(listener);
        mEditor = mPref.edit();
    }

    public void clearPreferences() {
        if (mPref == null || mEditor == null)
            return;

        mEditor.clear();
        // commit writes to disk synchronously on the calling thread.
        mEditor.commit();
    }

    public void removePreferences(String strKey) {
        if (mPref == null || mEditor == null)
            return;

        mEditor.remove(strKey);
        mEditor.commit();
    }

    // Store
    public boolean storeValue(String strKey, Object obj) {
        // The branches test disjoint types, so at most one put runs. Any other type, or null, puts
        // nothing but still commits and returns the commit result.
        if (obj instanceof String) {
            mEditor.putString(strKey, (String)obj);
        }

        if (obj instanceof Integer) {
            int intValue = (Integer)obj;
            mEditor.putInt(strKey, intValue);
        }

        if (obj instanceof Float) {
            float floatValue = (Float)obj;
            mEditor.putFloat(strKey, floatValue);
        }

        if (obj instanceof Double) {
            double doubleValue = (Double)obj;
            // A double is stored as its raw 64 bits under a long, so it must be read with
            // getDoubleValue. getLongValue on the same key returns the bit pattern; 1.0, for
            // example, reads back as 4607182418800017408.
            mEditor.putLong(strKey, Double.doubleToRawLongBits(doubleValue));
        }

        if (obj instanceof Boolean) {
            mEditor.putBoolean(strKey, (Boolean)obj);
        }

        if (obj instanceof Long) {
            mEditor.putLong(strKey, (Long)obj);
        }

        return mEditor.commit();
    }

    // Read
    public int getIntValue(String strKey) {
        // Returns -1 for a missing key, which cannot be told apart from a stored -1. A key holding
        // another type makes the getter throw ClassCastException.
        return mPref.getInt(strKey, -1);
    }

    public int getIntValue(String strKey, int defaultInt) {
        return mPref.getInt(strKey, defaultInt);
    }

    public double getDoubleValue(String strKey) {
        // A missing key gives 0.0.
        return Double.longBitsToDouble(mPref.getLong(strKey, Double.doubleToLongBits(0.0f)));
    }

    public double getDoubleValue(String strKey, double defaultDouble) {
        return Double.longBitsToDouble(mPref.getLong(strKey, Double.doubleToLongBits(defaultDouble)));
    }

    public long getLongValue(String strKey) {
        return mPref.getLong(strKey, 0);
    }

    public long getLongValue(String strKey, long defaultLong) {
        return mPref.getLong(strKey, defaultLong);
    }

    public boolean getBooleanValue(String strKey) {
        return mPref.getBoolean(strKey, false);
    }

    public boolean getBooleanValue(String strKey, boolean defaultBool) {
        return mPref.getBoolean(strKey, defaultBool);
    }

    public String getStringValue(String strKey) {
        return mPref.getString(strKey, null);
    }

    public String getStringValue(String strKey, String strDefault) {
        return mPref.getString(strKey, strDefault);
    }

}
