/*
 * Opens the remote and checks that the entry apply goes out with page 21 and button 0. Back must
 * then return to home, sending the exit button on page 3.
 */
package com.ma.pontusblackbox.remote;

import static org.junit.Assert.assertEquals;

import com.ma.pontus.constants.Constants_Setting.RemoteBtn;
import com.ma.pontusblackbox.PhoneHost;
import com.ma.pontusblackbox.mvp.homeMVP.HomeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The remote-control button opens the device's menu; the back key leaves it. */
@RunWith(RobolectricTestRunner.class)
public class OpenRemoteTest {

    @Test
    public void opensOnThePageTheDeviceShowsAndBackExits() {
        PhoneHost phone = Remote.open();
        byte[] entry = Remote.lastApply(phone);
        // 21 is how page 0 is sent, matching the supporter rule for page zero.
        assertEquals(21, entry[4]);
        assertEquals(0, entry[5]);

        Remote.back(phone, HomeView.class);
        assertEquals(RemoteBtn.ExitBtn.ordinal(), Remote.lastApply(phone)[5]);
        assertEquals(3, Remote.lastApply(phone)[4]);
    }
}
