/*
 * Uses reflection to check that every public field of HudConstants is a complete frame, with its
 * length, its start and end markers and its checksum all right. It then checks that
 * PowerAndAccStateSupporter tells the ACC-off frame from the power-off frame by payload, and that
 * it rejects a bad checksum or a different command.
 */
package com.ma.pontus.dataprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** Every fixed command frame is one the device's framing accepts, and the ACC / power frames are told apart. */
@RunWith(RobolectricTestRunner.class)
public class HudConstantsTest {

    @Test
    public void everyFixedFrameIsWellFormed() throws IllegalAccessException {
        for (Field field : HudConstants.class.getFields()) {
            // Every public field is read as a static byte array, so a field of any other type
            // fails this cast.
            byte[] b = (byte[]) field.get(null);
            int n = b[3] & 0xFF;
            // The length byte n at index 3 plus six framing bytes gives the total length, which
            // puts the checksum at n + 4 and the 0x2F marker at n + 5.
            assertEquals(field.getName(), n + 6, b.length);
            assertTrue(field.getName(), b[0] == 0x21 && b[1] == 0x7E && b[n + 5] == 0x2F);
            assertTrue(field.getName(), BytesDataProcessor.isChecksumCorrect(b, n + 4));
        }
    }

    @Test
    public void accOffAndPowerOffFrames() {
        byte[] accOff = TestFrames.frame(0x34, 1);
        byte[] powerOff = TestFrames.frame(0x34, 2);
        assertTrue(PowerAndAccStateSupporter.isAccOff(accOff) && !PowerAndAccStateSupporter.isPowerOff(accOff));
        assertTrue(PowerAndAccStateSupporter.isPowerOff(powerOff) && !PowerAndAccStateSupporter.isAccOff(powerOff));
        // With n = 1 the checksum is at index 5, so this changes only the checksum, and that alone
        // must be enough to reject the frame.
        accOff[5]++;
        assertFalse(PowerAndAccStateSupporter.isAccOff(accOff));
        // The same payload sent under command 0x35 is not taken as ACC off.
        assertFalse(PowerAndAccStateSupporter.isAccOff(TestFrames.frame(0x35, 1)));
    }
}
