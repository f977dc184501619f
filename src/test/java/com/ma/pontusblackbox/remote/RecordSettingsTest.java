/*
 * Opens the record settings page, toggles night vision and checks both the button's redraw and the
 * 0x53 frames the device received. Each step goes through Remote.tap or Remote.back, which wait
 * for a new 0x53 frame before checking the next page, so lastApply reads the frame that step
 * caused.
 */
package com.ma.pontusblackbox.remote;

import static org.junit.Assert.assertEquals;

import com.ma.pontus.R;
import com.ma.pontus.constants.Constants_Setting.RemoteBtn;
import com.ma.pontusblackbox.PhoneHost;
import com.ma.pontusblackbox.mvp.remoteMVP.RemoteControlView;
import com.ma.pontusblackbox.mvp.remoteRecordSettingsMVP.RemoteRecordSettingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A record setting changed on the device shows, and goes back to it in the apply layout. */
@RunWith(RobolectricTestRunner.class)
public class RecordSettingsTest {

    @Test
    public void nightVisionTurnsOn() {
        PhoneHost phone = Remote.open();
        Remote.tap(phone, R.id.btn_recordingSettings, RemoteRecordSettingView.class);
        // The label starts at OFF as the device reports it, which sets the baseline the toggle is
        // judged against.
        Remote.shows(phone, R.id.btn_night_vision, "나이트비전\nOFF");

        Remote.tap(phone, R.id.btn_night_vision, RemoteRecordSettingView.class);
        assertEquals(RemoteBtn.SetRecNightVision.ordinal(), Remote.lastApply(phone)[5]);
        assertEquals(9, Remote.lastApply(phone)[4]);
        // ON appears only after the device's answer redraws the page, which is why shows polls
        // instead of reading once.
        Remote.shows(phone, R.id.btn_night_vision, "나이트비전\nON");

        Remote.back(phone, RemoteControlView.class);
        byte[] back = Remote.lastApply(phone);
        assertEquals(RemoteBtn.SetRecBack.ordinal(), back[5]);
        // applied reads one bit (width 1) at bit 23 of the 64-bit settings taken from byte 7, so
        // the back frame is expected to carry the changed setting.
        assertEquals(1, Remote.applied(back, 23, 1));
    }
}
