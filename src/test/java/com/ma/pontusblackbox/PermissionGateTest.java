/*
 * Starts the app with Bluetooth off and location permission missing. It checks that the first
 * dialog explains location, and that once the grant is in place the next dialog asks to turn
 * Bluetooth on.
 */
package com.ma.pontusblackbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.widget.TextView;

import com.ma.pontus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PermissionGateTest {

    @Test
    public void explainsMissingPermissionThenAsksForBluetooth() {
        // Copying from index 1 drops only PERMISSIONS[0], ACCESS_FINE_LOCATION; coarse location
        // stays granted.
        String[] allButLocation = Arrays.copyOfRange(PhoneHost.PERMISSIONS, 1, PhoneHost.PERMISSIONS.length);
        // False keeps Bluetooth off, so once the permissions are complete the Bluetooth request is
        // the next thing the app shows.
        PhoneHost phone = new PhoneHost(false, allButLocation);
        MainActivity activity = phone.start();
        phone.run(300);
        Dialog explaining = ShadowDialog.getLatestDialog();
        assertTrue(explaining.isShowing());
        assertEquals(activity.getString(com.ma.ui.R.string.permission_location),
                ((TextView) explaining.findViewById(android.R.id.message)).getText().toString());

        shadowOf(phone.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        explaining.dismiss();
        // The activity is paused and resumed, as on a return to the app, so the new grant is in
        // place at the next resume.
        phone.controller.pause().resume();
        phone.run(300);
        Dialog bluetooth = ShadowDialog.getLatestDialog();
        assertTrue(bluetooth.isShowing());
        assertEquals(activity.getString(R.string.request_for_bluetooth_message),
                ((TextView) bluetooth.findViewById(R.id.txt_Title)).getText().toString());
    }
}
