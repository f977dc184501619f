/*
 * Turns secret mode on from the mode settings page, goes home, and reopens the remote control,
 * which now opens on the keypad page instead of the menu. The test checks that all four boxes
 * start masked, that each key tap shows its digit in its own box, and that after Yes the boxes are
 * masked again before the remote control menu appears. Every tap waits for its 0x53 frame, so the
 * frame checks read the last key's frame.
 */
package com.ma.pontusblackbox.remote;

import static org.junit.Assert.assertEquals;

import com.ma.pontus.R;
import com.ma.pontus.constants.Constants_Setting.RemoteBtn;
import com.ma.pontusblackbox.PhoneHost;
import com.ma.pontusblackbox.mvp.homeMVP.HomeView;
import com.ma.pontusblackbox.mvp.remoteMVP.RemoteControlView;
import com.ma.pontusblackbox.mvp.remoteModeSettingsMVP.RemoteModeSettingView;
import com.ma.pontusblackbox.mvp.remoteSecretMVP.RemoteSecretView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * With secret mode on, the remote control opens on the device's keypad, masked; the
 * digits the device takes show, and its code masks the keypad again (10000) before its menu opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SecretKeypadTest {

    @Test
    public void theDevicesCodeOpensTheMenu() {
        PhoneHost phone = Remote.open();
        Remote.tap(phone, R.id.btn_modeSettings, RemoteModeSettingView.class);
        // Tapping secret mode stays on the mode settings page; only the label changes, once the
        // device answers.
        Remote.tap(phone, R.id.btn_secret, RemoteModeSettingView.class);
        Remote.shows(phone, R.id.btn_secret, "시크릿모드\nON");
        // btn_live leads to home, and the app gets 2.5 s of looper time before the remote control
        // is opened again.
        Remote.tap(phone, R.id.btn_live, HomeView.class);
        phone.run(2500);

        Remote.tap(phone, R.id.btn_remoteControl, RemoteSecretView.class);
        int[] keys = {R.id.btn_num_1, R.id.btn_num_2, R.id.btn_num_3, R.id.btn_num_4};
        int[] boxes = {R.id.txt_password_1, R.id.txt_password_2, R.id.txt_password_3, R.id.txt_password_4};
        for (int box : boxes) {
            Remote.shows(phone, box, "*");
        }
        // Tap i shows digit i + 1 in box i: key 1 fills box 1 with "1", up to key 4 filling box 4
        // with "4".
        for (int i = 0; i < keys.length; i++) {
            Remote.tap(phone, keys[i], RemoteSecretView.class);
            Remote.shows(phone, boxes[i], Integer.toString(i + 1));
        }
        // After the loop, the last frame belongs to the fourth key.
        assertEquals(RemoteBtn.SecretKeypad4.ordinal(), Remote.lastApply(phone)[5]);
        assertEquals(1, Remote.lastApply(phone)[4]);

        // Yes keeps the keypad page up while the boxes are masked again; showing then waits for
        // the menu page.
        Remote.tap(phone, R.id.btn_secret_yes, RemoteSecretView.class);
        for (int box : boxes) {
            Remote.shows(phone, box, "*");
        }
        Remote.showing(phone, RemoteControlView.class);
    }
}
