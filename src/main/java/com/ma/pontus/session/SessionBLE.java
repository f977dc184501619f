/*
 * Persists the last BLE device's address and name, a navigation autoplay flag, a
 * connected-once-after-booting flag and an app version string. All values go into the app's
 * default SharedPreferences, with one getter and one setter per key.
 */
package com.ma.pontus.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SessionBLE {
    private SharedPreferences prefs;

    public SessionBLE(Context cntx) {
        prefs = PreferenceManager.getDefaultSharedPreferences(cntx);
    }

    public void set_BLE_last(String address) {
        // commit writes synchronously on the calling thread and its success result is ignored.
        // Each setter opens its own editor, so calling two setters makes two separate writes.
        prefs.edit().putString("BLE_LAST_ADDRESS", address).commit();
    }

    public String get_BLE_last() {
        return prefs.getString("BLE_LAST_ADDRESS", "");
    }

    public void set_BLE_last_Name(String name) {
        prefs.edit().putString("BLE_LAST_NAME", name).commit();
    }

    public String get_BLE_last_Name() {
        return prefs.getString("BLE_LAST_NAME", "");
    }

    public void set_NavigationHomeAutoStart(Boolean val) {
        prefs.edit().putBoolean("NAV_HOME_AUTOPLAY", val).commit();
    }

    public Boolean get_NavigationHomeAutoStart() {
        return prefs.getBoolean("NAV_HOME_AUTOPLAY", false);
    }

    public void set_BleConnectedOnceAfeterBooting(Boolean val) {
        prefs.edit().putBoolean("BLE_CONNECTED_ONCE_AFTER_BOOTING", val).commit();
    }

    public Boolean is_BleConnectedOnceAfterBooting() {
        return prefs.getBoolean("BLE_CONNECTED_ONCE_AFTER_BOOTING", false);
    }

    public void setAppVersion(String version) {
        prefs.edit().putString("APP_VERSION", version).commit();
    }

    public String getAppVersion() {
        return prefs.getString("APP_VERSION", "");
    }
}
