/*
 * Drives the app through the simulated phone host in two cases. The first waits for the scan list
 * to show a device row, clicks it, and waits for the connection and the home screen. The second
 * checks that a scan stopped and started again gets its own full period and does not inherit the
 * timer of the scan before it.
 */
package com.ma.pontusblackbox;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ma.pontus.ble.BleCenter;
import com.ma.pontus.mvp.bleListScanMVP.BleListScanView;
import com.ma.pontusblackbox.mvp.homeMVP.HomeView;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
// The app's statics outlive a case: the list-and-pick case must run first, on the fresh start.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ScanAndPickTest {

    @Test
    public void listsTheDeviceAndConnectsToTheChosenOne() {
        PhoneHost phone = new PhoneHost();
        phone.start();
        // Waits up to 20000 ms of simulated run time for a device row, since nothing can be
        // clicked before the scan has listed one.
        assertTrue(phone.runUntil(() -> phone.deviceRow() != null, 20000));
        assertTrue(phone.screen() instanceof BleListScanView);
        // The device must not be linked yet, so the click that follows is what brings the
        // connection.
        assertFalse(phone.device.isLinkUp());

        phone.deviceRow().performClick();
        assertTrue(phone.runUntil(phone::connected, 20000));
        assertTrue(phone.screen() instanceof HomeView);
    }

    @Test
    public void scanStartedAgainAfterAStopRunsItsWholePeriod() {
        PhoneHost phone = new PhoneHost();
        phone.start();
        BleCenter ble = BleCenter.getInstance();
        // Stops any scan already running before the period is set, so both scans started here use
        // the 5000 ms period.
        ble.stopLeScan();
        ble.setScanPeriod(5000);
        assertTrue(ble.startLeScan());
        phone.run(1000);
        ble.stopLeScan();
        assertTrue(ble.startLeScan());
        phone.run(4500); // past the first scan's period, not the second's
        assertTrue(ble.isScanning());
    }
}
