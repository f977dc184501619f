/*
 * Registers a store activity for the market details URI of the navigation app before the app
 * starts. It then taps the navigation tile with no navigation app installed and checks the intent
 * the tap started: it must carry that URI and name that exact store component.
 */
package com.ma.pontusblackbox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.ma.pontus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The navigation tile with neither navigation app installed: the Play Store's page of the navigation app. */
@RunWith(RobolectricTestRunner.class)
public class NavigationStoreTest {

    @Test
    public void tapWithoutTheNavigationAppOpensItsStorePage() {
        PhoneHost phone = new PhoneHost();
        // the phone's Play Store shows market:// pages
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.skt.tmap.ku"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "com.android.vending.StorePage";
        // Without this entry, the package manager resolves nothing for the market URI.
        shadowOf(phone.app.getPackageManager()).addResolveInfoForIntent(page, store);
        MainActivity activity = phone.startConnected();
        // Drains every activity started while the app was starting, so that the next poll after
        // the tap returns only what the tap launched.
        while (shadowOf(phone.app).getNextStartedActivity() != null) {
            // what the start opened
        }

        activity.findViewById(R.id.btn_navigation).performClick();
        Intent started = shadowOf(phone.app).getNextStartedActivity();
        assertEquals(page.getData(), started.getData());
        // The started intent must name the registered store component, not just carry the URI.
        assertEquals(new ComponentName("com.android.vending", "com.android.vending.StorePage"), started.getComponent());
    }
}
