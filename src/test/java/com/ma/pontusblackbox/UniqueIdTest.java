package com.ma.pontusblackbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UniqueIdTest {

    /** The app's version requests (0x04 with its four version bytes; 0x04 without is the blackbox info request). */
    private static long versionRequests(PhoneHost phone) {
        return phone.device.received(0x04).stream().filter(f -> f[3] == 4).count();
    }

    @Test
    public void theFirstUniqueIdOfALinkBringsTheHudSettingsAndAVersionRequest() {
        PhoneHost phone = new PhoneHost();
        phone.startConnected();
        assertTrue(phone.device.received(0x03).isEmpty());
        long requests = versionRequests(phone);

        phone.device.sendUniqueId();
        assertTrue(phone.runUntil(() -> versionRequests(phone) > requests, 3000));
        assertEquals(1, phone.device.received(0x03).size());
        assertEquals(11, phone.device.received(0x03).get(0)[3]);

        // later ids of the same link are taken as already known
        phone.device.sendUniqueId();
        phone.run(2000);
        assertEquals(1, phone.device.received(0x03).size());
        assertEquals(requests + 1, versionRequests(phone));
    }
}
