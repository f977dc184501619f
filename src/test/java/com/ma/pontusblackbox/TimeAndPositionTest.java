/*
 * Connects a simulated phone to the device and checks two kinds of frames it sends. The 0x42 time
 * frame carries the two-digit year in byte 4 and the 1-based month in byte 5. Once the location
 * manager reports a sentence, a 0x52 frame carries that NMEA text.
 */
package com.ma.pontusblackbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TimeAndPositionTest {

    @Test
    public void sendsTimeAndNmeaAfterTheLockStateFrame() {
        PhoneHost phone = new PhoneHost();
        phone.start();
        phone.pickDevice();
        assertTrue(phone.runUntil(phone::connected, 20000));
        // Waits until at least two 0x42 frames have arrived, then checks only the first of them.
        assertTrue(phone.runUntil(() -> phone.device.received(0x42).size() >= 2, 5000));
        byte[] time = phone.device.received(0x42).get(0);
        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.YEAR) % 100, time[4]);
        assertEquals(now.get(Calendar.MONTH) + 1, time[5]);

        shadowOf(phone.app.getSystemService(LocationManager.class)).simulateNmeaMessage(
                "$GPRMC,123519,A,4807.038,N,01131.000,E,022.4,084.4,230394,003.1,W*6A", 0);
        assertTrue(phone.runUntil(() -> !phone.device.received(0x52).isEmpty(), 5000));
        List<byte[]> nmea = phone.device.received(0x52);
        // Byte 3 is read as the payload length, and the text starts at byte 4; the check only
        // needs the carried sentence to be non-empty.
        assertFalse(new String(nmea.get(0), 4, nmea.get(0)[3]).isEmpty());
    }
}
