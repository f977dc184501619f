package com.ma.pontus.eventlisteners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ma.pontus.tmap.GreenTmapManager;
import com.ma.pontus.tmap.RedTmapManager;
import com.ma.pontus.util.Log;
import com.ma.pontusblackbox.util.Support;

/**
 * Registered by MainActivity for package install, add and remove. Only the two T map packages
 * matter: a removed one drops its interlock binding, and a newly added one gets the navigation
 * auto start, which may not have found any T map before.
 */
public class PackageBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "PackageBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        String packageName = data != null ? data.getSchemeSpecificPart() : null;
        Log.d(TAG, "onReceive(): " + intent.getAction() + " " + packageName);

        boolean isGreen = GreenTmapManager.PACKAGE_NAME.equals(packageName);
        boolean isRed = RedTmapManager.PACKAGE_NAME.equals(packageName);
        if (!isGreen && !isRed) {
            return;
        }

        if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            if (isGreen) {
                GreenTmapManager.getInstance().uninit();
            } else {
                RedTmapManager.getInstance().uninit();
            }
        } else {
            Support.checkStartMappy();
        }
    }
}
