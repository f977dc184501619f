/*
 * Connects to the device, moves from Home to the software screen, then switches Bluetooth off and
 * checks that the app returns to HomeView and shows a dialog titled with the request-for-Bluetooth
 * message. ShadowDialog.getLatestDialog returns the most recent dialog, so the check expects no
 * other dialog to open after the switch.
 */
package com.ma.pontusblackbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.ma.pontus.R;
import com.ma.pontusblackbox.mvp.homeMVP.HomeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BluetoothOffTest {

    @Test
    public void returnsHomeAndAsksForBluetooth() {
        PhoneHost phone = new PhoneHost();
        MainActivity activity = phone.start();
        phone.pickDevice();
        assertTrue(phone.runUntil(phone::connected, 20000));
        // Leaving Home first means that landing on HomeView afterwards can only come from
        // switching Bluetooth off.
        activity.findViewById(R.id.viewSoftware).performClick();
        // Runs the main looper long enough for the change to the software screen to finish.
        phone.run(300);

        phone.switchBluetoothOff();
        assertTrue(phone.screen() instanceof HomeView);
        Dialog bluetooth = ShadowDialog.getLatestDialog();
        assertTrue(bluetooth.isShowing());
        assertEquals(activity.getString(R.string.request_for_bluetooth_message),
                ((TextView) bluetooth.findViewById(R.id.txt_Title)).getText().toString());
    }
}
