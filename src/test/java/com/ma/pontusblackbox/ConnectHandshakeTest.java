/*
 * Connects and checks the handshake: the app sends a 0x04 request and shows the version from the
 * device's reply on the software screen. It also keeps the device's address as the last BLE
 * device, and after the link drops it reconnects and sends the request again.
 */
package com.ma.pontusblackbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ma.pontus.R;
import com.ma.pontus.device.PontusDevice;
import com.ma.pontus.session.SessionBLE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConnectHandshakeTest {

    @Test
    public void asksVersionShowsItRemembersAndReconnects() {
        PhoneHost phone = new PhoneHost();
        MainActivity activity = phone.start();
        phone.pickDevice();
        assertTrue(phone.runUntil(phone::connected, 20000));
        byte[] request = phone.device.received(0x04).get(0);
        // Index 3 is the length byte, so the 0x04 request carries a 4-byte payload.
        assertEquals(4, request[3]);

        phone.run(2000);
        activity.findViewById(R.id.viewSoftware).performClick();
        phone.run(500);
        // The version from the device's reply is shown with a leading V and four dot-separated
        // numbers.
        assertEquals("V1.9.9.9", ((TextView) activity.findViewById(R.id.blackbox_version)).getText().toString());

        // A newly created SessionBLE still returns the address, so the address was saved beyond
        // the connection code's own objects.
        SessionBLE session = new SessionBLE(activity);
        assertEquals(PontusDevice.ADDRESS, session.get_BLE_last());

        // The 0x04 requests are counted before the drop, so the later check proves a fresh request
        // was sent on reconnect.
        int requests = phone.device.received(0x04).size();
        phone.device.dropLink();
        phone.run(500);
        assertTrue(phone.runUntil(phone::connected, 20000));
        assertTrue(phone.device.received(0x04).size() > requests);
    }
}
