/*
 * Opens the remote through the Remote helpers and enters ADAS settings. One tap on the line key
 * sends an apply on page 14 with the LDW speed button, and the label then shows 60KM while the
 * collision key becomes enabled. Back then sends an apply whose 3-bit field at shift 27 holds 1.
 */
package com.ma.pontusblackbox.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ma.pontus.R;
import com.ma.pontus.constants.Constants_Setting.RemoteBtn;
import com.ma.pontusblackbox.PhoneHost;
import com.ma.pontusblackbox.mvp.remoteADASSetingsMVP.RemoteADASSettingView;
import com.ma.pontusblackbox.mvp.remoteMVP.RemoteControlView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The ADAS speed changed on the device shows, enables the warnings that need a speed,
 * and goes back to the device in the apply layout.
 */
@RunWith(RobolectricTestRunner.class)
public class AdasSettingsTest {

    @Test
    public void operationSpeedGoesTo60AndEnablesTheWarnings() {
        PhoneHost phone = Remote.open();
        Remote.tap(phone, R.id.btn_ADASSettings, RemoteADASSettingView.class);
        Remote.shows(phone, R.id.btn_adas_line, "ADAS 동작속도\nOFF");
        // The collision warning key stays disabled while the operation speed is OFF.
        assertFalse(phone.controller.get().findViewById(R.id.btn_adas_collision).isEnabled());

        Remote.tap(phone, R.id.btn_adas_line, RemoteADASSettingView.class);
        // 14 is the page the device reports while the ADAS menu is open.
        assertEquals(14, Remote.lastApply(phone)[4]);
        assertEquals(RemoteBtn.SetADASLDWSpeed.ordinal(), Remote.lastApply(phone)[5]);
        Remote.shows(phone, R.id.btn_adas_line, "ADAS 동작속도\n60KM");
        assertTrue(phone.controller.get().findViewById(R.id.btn_adas_collision).isEnabled());

        Remote.back(phone, RemoteControlView.class);
        byte[] back = Remote.lastApply(phone);
        assertEquals(RemoteBtn.SetADASBack.ordinal(), back[5]);
        // Bits 27-29 of the settings word hold the ADAS operation speed; 1 is the 60KM step
        // reached by this one tap.
        assertEquals(1, Remote.applied(back, 27, 3));
    }
}
