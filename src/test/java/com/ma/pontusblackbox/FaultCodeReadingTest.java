/*
 * Connects the app to the device, has the device send nine fault codes in three packets, and
 * checks that the app answers with exactly one 0x31 frame per packet, in packet order.
 */
package com.ma.pontusblackbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FaultCodeReadingTest {

    @Test
    public void everyFaultCodePacketIsAckedWithItsIndexUntilTheLast() {
        PhoneHost phone = new PhoneHost();
        phone.start();
        phone.pickDevice();
        assertTrue(phone.runUntil(phone::connected, 20000));

        // nine codes come in three packets: first, middle, last; the device sends each on the ack of the one before
        phone.device.sendFaultCodes(0x0100, 0x4123, 0x8123, 0xC123, 0x0420, 0x0300, 0x0171, 0x0172, 0x0442);
        // Waits up to 5 s of looper time for the third ack frame, since each packet only goes out
        // after the one before is acked.
        assertTrue(phone.runUntil(() -> phone.device.received(0x31).size() == 3, 5000));
        // The extra 500 ms lets any surplus ack arrive, so the exact count of three below also
        // proves that no packet was acked twice.
        phone.run(500);
        List<byte[]> acks = phone.device.received(0x31);
        assertEquals(3, acks.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(1, acks.get(i)[3]);
            // Byte 4 of the i-th ack must equal i (0, 1, 2), and byte 3 is 1 in each.
            assertEquals(i, acks.get(i)[4]);
        }
    }
}
