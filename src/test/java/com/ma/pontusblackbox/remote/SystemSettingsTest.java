/*
 * Opens the system settings page, moves the power-off timer from 12H to 24H and checks the redraw
 * and the frames sent. The back frame must carry the new timer value in its settings bits.
 */
package com.ma.pontusblackbox.remote;

import static org.junit.Assert.assertEquals;

import com.ma.pontus.R;
import com.ma.pontus.constants.Constants_Setting.RemoteBtn;
import com.ma.pontusblackbox.PhoneHost;
import com.ma.pontusblackbox.mvp.remoteMVP.RemoteControlView;
import com.ma.pontusblackbox.mvp.remoteSystemSettingsMVP.RemoteSystemSettingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The power-off timer changed on the device shows, and goes back to it in the apply layout. */
@RunWith(RobolectricTestRunner.class)
public class SystemSettingsTest {

    @Test
    public void powerOffTimerGoesTo24Hours() {
        PhoneHost phone = Remote.open();
        Remote.tap(phone, R.id.btn_systemSettings, RemoteSystemSettingView.class);
        Remote.shows(phone, R.id.btn_cutoff_setting, "차단시간설정\n12H");

        Remote.tap(phone, R.id.btn_cutoff_setting, RemoteSystemSettingView.class);
        // Byte 4 and the button ordinal in byte 5 are both checked for the timer tap.
        assertEquals(15, Remote.lastApply(phone)[4]);
        assertEquals(RemoteBtn.SetSysCutTimer.ordinal(), Remote.lastApply(phone)[5]);
        // 24H shows only after the device's answer redraws the page.
        Remote.shows(phone, R.id.btn_cutoff_setting, "차단시간설정\n24H");

        Remote.back(phone, RemoteControlView.class);
        byte[] back = Remote.lastApply(phone);
        assertEquals(RemoteBtn.SetSysBack.ordinal(), back[5]);
        // Bits 39 to 41 of the settings (shift 39, mask 7) must read 3 once the timer is at 24H.
        assertEquals(3, Remote.applied(back, 39, 3));
    }
}
