/*
 * Saves the device's address and name in the BLE session, as an earlier connection would, then
 * starts the app.
 */
package com.ma.pontusblackbox;

import static org.junit.Assert.assertTrue;

import com.ma.pontus.device.PontusDevice;
import com.ma.pontus.session.SessionBLE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NextStartTest {

    @Test
    public void connectsToTheRememberedDeviceByItself() {
        PhoneHost phone = new PhoneHost();
        // what the previous run saved when it connected
        SessionBLE session = new SessionBLE(phone.app);
        session.set_BLE_last(PontusDevice.ADDRESS);
        session.set_BLE_last_Name(PontusDevice.NAME);
        phone.start();
        // No pickDevice call: the connection must come from the saved session alone, within 25 s.
        assertTrue(phone.runUntil(phone::connected, 25000));
    }
}
