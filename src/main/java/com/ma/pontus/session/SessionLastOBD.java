/*
 * Stores the last vehicle's OBD details as strings in the same default SharedPreferences that
 * SessionBLE uses, so keys in both classes must stay distinct. Each getter returns N/A when its
 * key was never written. Passing null to a setter removes the key, so the matching getter then
 * returns N/A again. Every setter commits on its own, writing synchronously.
 */
package com.ma.pontus.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SessionLastOBD {
    private SharedPreferences prefs;

    public SessionLastOBD(Context cntx) {
        prefs = PreferenceManager.getDefaultSharedPreferences(cntx);
    }

    public String get_Maker() {
        return prefs.getString("OBD_MAKER", "N/A");
    }

    /**
     * Uses the same OBD_MAKER key as get_Maker. Changing the key in only one place makes stored
     * values unreadable.
     */
    public void set_Maker(String val) {
        prefs.edit().putString("OBD_MAKER", val).commit();
    }

    public String get_Model() {
        return prefs.getString("OBD_MODEL", "N/A");
    }

    public void set_Model(String val) {
        prefs.edit().putString("OBD_MODEL", val).commit();
    }

    public String get_Year() {
        // Keys are case-sensitive, and this one mixes cases unlike OBD_MAKER and OBD_MODEL. Any
        // other code reading it must use exactly OBD_Year.
        return prefs.getString("OBD_Year", "N/A");
    }

    public void set_Year(String val) {
        prefs.edit().putString("OBD_Year", val).commit();
    }

    public String get_FuelType() {
        return prefs.getString("OBD_FuelType", "N/A");
    }

    public void set_FuelType(String val) {
        prefs.edit().putString("OBD_FuelType", val).commit();
    }

    public String get_OBD_Displacement() {
        return prefs.getString("OBD_Displacement", "N/A");
    }

    public void set_OBD_Displacement(String val) {
        prefs.edit().putString("OBD_Displacement", val).commit();
    }

    public String get_OBD_ModelFe() {
        return prefs.getString("OBD_ModelFe", "N/A");
    }

    public void set_OBD_ModelFe(String val) {
        prefs.edit().putString("OBD_ModelFe", val).commit();
    }

    public String get_OBD_ModelCapacity() {
        return prefs.getString("OBD_ModelCapacity", "N/A");
    }

    public void set_OBD_ModelCapacity(String val) {
        prefs.edit().putString("OBD_ModelCapacity", val).commit();
    }

    public String get_OBD_ModelLength() {
        return prefs.getString("OBD_ModelLength", "N/A");
    }

    public void set_OBD_ModelLength(String val) {
        prefs.edit().putString("OBD_ModelLength", val).commit();
    }

    public String get_OBD_ModelClass() {
        return prefs.getString("OBD_ModelClass", "N/A");
    }

    public void set_OBD_ModelClass(String val) {
        prefs.edit().putString("OBD_ModelClass", val).commit();
    }
}
