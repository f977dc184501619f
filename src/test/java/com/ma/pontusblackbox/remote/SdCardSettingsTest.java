/*
 * Goes from the mode settings page to the SD card page, changes the memory allocation once and
 * checks the redraw and the frames sent. The back frame must carry the new allocation in its
 * settings bits.
 */
package com.ma.pontusblackbox.remote;

import static org.junit.Assert.assertEquals;

import com.ma.pontus.R;
import com.ma.pontus.constants.Constants_Setting.RemoteBtn;
import com.ma.pontusblackbox.PhoneHost;
import com.ma.pontusblackbox.mvp.remoteModeSettingsMVP.RemoteModeSettingView;
import com.ma.pontusblackbox.mvp.remoteSDcardSettingsMVP.RemoteSDcardSettingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SD card allocation changed on the device shows, and goes back to it in the apply layout. */
@RunWith(RobolectricTestRunner.class)
public class SdCardSettingsTest {

    @Test
    public void allocationGoesToParking() {
        PhoneHost phone = Remote.open();
        Remote.tap(phone, R.id.btn_modeSettings, RemoteModeSettingView.class);
        Remote.tap(phone, R.id.btn_sdcard, RemoteSDcardSettingView.class);
        // The allocation starts at 상시, which sets the baseline for the change.
        Remote.shows(phone, R.id.btn_sd_mem_alloc, "메모리 할당\n상시");

        Remote.tap(phone, R.id.btn_sd_mem_alloc, RemoteSDcardSettingView.class);
        assertEquals(11, Remote.lastApply(phone)[4]);
        assertEquals(RemoteBtn.SetSdType.ordinal(), Remote.lastApply(phone)[5]);
        // 주차 shows only after the device's answer redraws the page.
        Remote.shows(phone, R.id.btn_sd_mem_alloc, "메모리 할당\n주차");

        Remote.back(phone, RemoteModeSettingView.class);
        byte[] back = Remote.lastApply(phone);
        assertEquals(RemoteBtn.SetSdBack.ordinal(), back[5]);
        // applied shifts the 64-bit settings right by 36 and masks with (1 << 3) - 1 = 7, so bits
        // 36 to 38 together must read 1 after the change.
        assertEquals(1, Remote.applied(back, 36, 3));
    }
}
