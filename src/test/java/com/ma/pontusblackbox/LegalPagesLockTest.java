package com.ma.pontusblackbox;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ma.pontusblackbox.mvp.homeMVP.HomeView;
import com.ma.pontusblackbox.mvp.homeSubViewMVP.HomeSubView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The legal page opened from Home no longer hears the device for Home: a device locked then
 * brings no Home notice. A class of its own, as each start of the app is a process.
 */
@RunWith(RobolectricTestRunner.class)
public class LegalPagesLockTest {

    @Test
    public void aDeviceLockedOnTheLegalPageBringsNoHomeNotice() {
        PhoneHost phone = new PhoneHost();
        MainActivity activity = phone.startConnected();
        assertTrue(phone.screen() instanceof HomeView);
        activity.findViewById(com.ma.pontus.R.id.viewLegal).performClick();
        phone.run(200);
        assertTrue(phone.screen() instanceof HomeSubView);

        ShadowToast.reset();
        phone.device.setLocked(true);
        phone.run(1000);
        assertTrue(phone.screen() instanceof HomeSubView);
        assertFalse(ShadowToast.showedToast(activity.getString(com.ma.ui.R.string.now_blackbox_setting_veiw_notice)));
    }
}
