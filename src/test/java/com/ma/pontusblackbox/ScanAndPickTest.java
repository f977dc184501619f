package com.ma.pontusblackbox;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ma.pontus.mvp.bleListScanMVP.BleListScanView;
import com.ma.pontusblackbox.mvp.homeMVP.HomeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScanAndPickTest {

    @Test
    public void listsTheDeviceAndConnectsToTheChosenOne() {
        PhoneHost phone = new PhoneHost();
        phone.start();
        assertTrue(phone.runUntil(() -> phone.deviceRow() != null, 20000));
        assertTrue(phone.screen() instanceof BleListScanView);
        assertFalse(phone.device.isLinkUp());

        phone.deviceRow().performClick();
        assertTrue(phone.runUntil(phone::connected, 20000));
        assertTrue(phone.screen() instanceof HomeView);
    }
}
