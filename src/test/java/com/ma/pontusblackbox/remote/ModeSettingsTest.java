/*
 * Opens the remote, enters mode settings and taps the LCD-off key once. The apply goes out on page
 * 10 with the LCD-off button, and the label moves from 30초 to 1분. Back then sends an apply whose
 * 3-bit field at shift 33 reads 1.
 */
package com.ma.pontusblackbox.remote;

import static org.junit.Assert.assertEquals;

import com.ma.pontus.R;
import com.ma.pontus.constants.Constants_Setting.RemoteBtn;
import com.ma.pontusblackbox.PhoneHost;
import com.ma.pontusblackbox.mvp.remoteMVP.RemoteControlView;
import com.ma.pontusblackbox.mvp.remoteModeSettingsMVP.RemoteModeSettingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The LCD-off time changed on the device shows, and goes back to it in the apply layout. */
@RunWith(RobolectricTestRunner.class)
public class ModeSettingsTest {

    @Test
    public void lcdOffTimeGoesToOneMinute() {
        PhoneHost phone = Remote.open();
        Remote.tap(phone, R.id.btn_modeSettings, RemoteModeSettingView.class);
        Remote.shows(phone, R.id.btn_lcd_onoff, "LCD OFF\n30초");

        Remote.tap(phone, R.id.btn_lcd_onoff, RemoteModeSettingView.class);
        assertEquals(10, Remote.lastApply(phone)[4]);
        assertEquals(RemoteBtn.SetModeLCDOff.ordinal(), Remote.lastApply(phone)[5]);
        Remote.shows(phone, R.id.btn_lcd_onoff, "LCD OFF\n1분");

        Remote.back(phone, RemoteControlView.class);
        byte[] back = Remote.lastApply(phone);
        assertEquals(RemoteBtn.SetModeBack.ordinal(), back[5]);
        // Shift 33, width 3 is the LCD operation field of the settings word; 1 is the one-minute
        // choice reached by one tap.
        assertEquals(1, Remote.applied(back, 33, 3));
    }
}
