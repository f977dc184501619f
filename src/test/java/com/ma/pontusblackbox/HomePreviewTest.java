/*
 * Runs all three checks on one connected app, and each step builds on the state the one before
 * leaves. The volume icon's level is recorded before the first tap and again after it. The
 * locked-device step compares against the second value, so it shows that a locked tap changes
 * nothing.
 */
package com.ma.pontusblackbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.ma.pontus.R;
import com.ma.pontusblackbox.mvp.homeMVP.HomeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Volume and MIC preview toggles on Home: 0x53 with page 0, the device's page-0 answer refreshes the icons. */
@RunWith(RobolectricTestRunner.class)
public class HomePreviewTest {

    @Test
    public void togglesChangeTheIconsAndALockedDeviceSaysItIsInSettings() {
        PhoneHost phone = new PhoneHost();
        MainActivity activity = phone.startConnected();
        assertTrue(phone.screen() instanceof HomeView);
        ImageView volume = activity.findViewById(R.id.btn_vol).findViewById(R.id.btnImage);
        ImageView mic = activity.findViewById(R.id.btn_mic).findViewById(R.id.btnImage);
        // Captured before any tap, so the wait below can tell when the device's answer has changed
        // the icon.
        int level = volume.getDrawable().getLevel();

        activity.findViewById(R.id.btn_vol).performClick();
        assertTrue(phone.runUntil(() -> !phone.device.received(0x53).isEmpty(), 3000));
        byte[] apply = phone.device.received(0x53).get(0);
        assertEquals(0, apply[4]);
        // The tap's frame carries 0 in byte 4 and 98 in byte 5.
        assertEquals(98, apply[5]);
        assertTrue(phone.runUntil(() -> volume.getDrawable().getLevel() != level, 3000));
        int toggled = volume.getDrawable().getLevel();

        activity.findViewById(R.id.btn_mic).performClick();
        // The MIC icon is checked by the resource its drawable came from, not by level.
        assertTrue(phone.runUntil(() -> shadowOf(mic.getDrawable()).getCreatedFromResId() == R.drawable.selector_btn_mic_1, 3000));

        phone.device.setLocked(true);
        // Gives the lock state 2.5 s to reach the app. The toast reset that follows makes sure the
        // latest toast can only come from the tap below.
        phone.run(2500);
        ShadowToast.reset();
        activity.findViewById(R.id.btn_vol).performClick();
        phone.run(500);
        assertEquals(activity.getString(com.ma.ui.R.string.now_blackbox_setting_veiw_notice), ShadowToast.getTextOfLatestToast());
        // The level after the locked tap must still be the one the first toggle left.
        assertEquals(toggled, volume.getDrawable().getLevel());
    }
}
