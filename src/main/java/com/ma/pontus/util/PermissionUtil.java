/*
 * Permission and battery-optimization helpers. checkPermission chooses between asking the system
 * again, asking for the first time, and opening the app's settings page. It decides using the
 * platform's rationale flag together with a per-permission "may still ask" flag kept in
 * DataManager. The battery helpers either open a settings screen for running without optimization
 * or query whether the app already does.
 */
package com.ma.pontus.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

public class PermissionUtil {
    public static void checkPermission(Activity activity, String permission, int requestCode){
        boolean isPermissionAsked = DataManager.getInstance(activity).getPermissionPreferences(permission);
        // This is true once the user has denied the permission but can still be asked, so the
        // system dialog will appear.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            String[] permissions = {permission};
            // From Android 12 on, a BLUETOOTH_SCAN request also asks for BLUETOOTH_CONNECT in the
            // same dialog and under the same request code.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (permission.equals(Manifest.permission.BLUETOOTH_SCAN)) {
                    permissions = new String[]{permission, Manifest.permission.BLUETOOTH_CONNECT};
                }
            }
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        } else {
            if (isPermissionAsked){ // 첫 접근과 다시 않물어봄 클릭 구분
                // The flag is cleared before requesting, so the next call that finds no rationale
                // goes to the settings branch instead.
                DataManager.getInstance(activity).setPermissionPreferences(permission,false);
                String[] permissions = {permission};
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (permission.equals(Manifest.permission.BLUETOOTH_SCAN)) {
                        permissions = new String[]{permission, Manifest.permission.BLUETOOTH_CONNECT};
                    }
                }
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
            } else {
                // Already asked before: send the user to the app's settings screen.
                Intent intent = new Intent();
                intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

                // The "package" scheme URI selects this app's own details page.
                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                intent.setData(uri);
                activity.startActivity(intent);
            }
        }
    }


    public static void setBatteryOptimization(Context mainActivity) {
        Intent intent = new Intent();
        // From Android 12 on, this asks directly for this package to be exempted; earlier versions
        // open the general list, where the user picks the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + mainActivity.getPackageName()));
            mainActivity.startActivity(intent);
        }else{
            intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
            mainActivity.startActivity(intent);
        }
    }

    public static boolean isIgnoringBatteryOptimizations(Context mainActivity) {
        PowerManager powerManager = (PowerManager) mainActivity.getSystemService(Context.POWER_SERVICE);
        // True when this package is already exempt from battery optimization.
        return powerManager.isIgnoringBatteryOptimizations(mainActivity.getPackageName());
    }
}
