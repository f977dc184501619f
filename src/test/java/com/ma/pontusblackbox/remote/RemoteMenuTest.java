package com.ma.pontusblackbox.remote;

import static org.junit.Assert.assertEquals;

import com.ma.pontus.R;
import com.ma.pontus.constants.Constants_Setting.RemoteBtn;
import com.ma.pontusblackbox.PhoneHost;
import com.ma.pontusblackbox.mvp.remoteModeSettingsMVP.RemoteModeSettingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A menu button goes to the device, and the app shows the page the device answers with. */
@RunWith(RobolectricTestRunner.class)
public class RemoteMenuTest {

    @Test
    public void menuButtonShowsTheDevicesNextPage() {
        PhoneHost phone = Remote.open();
        Remote.tap(phone, R.id.btn_modeSettings, RemoteModeSettingView.class);
        byte[] sent = Remote.lastApply(phone);
        assertEquals(3, sent[4]);
        assertEquals(RemoteBtn.SetModeBtn.ordinal(), sent[5]);
    }
}
