/*
 * Checks that format requests 'U' for types 0 to 2 equal frame('U', type), and that type 3 gets
 * null. It also checks that 'V' result 1 reads as complete and result 0 as fail.
 */
package com.ma.pontusblackbox.dataprocess.sdformatprocess;

import static com.ma.pontus.dataprocess.TestFrames.frame;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The 'U' format requests and the 'V' results. */
@RunWith(RobolectricTestRunner.class)
public class SDCardFormatSupporterTest {

    @Test
    public void requestsCarryTheTypeWithTheFrameChecksum() {
        for (int type = 0; type <= 2; type++) {
            assertArrayEquals(frame('U', type), SDCardFormatSupporter.getRequestBytes(type));
        }
        // Type 3 is outside the accepted range, so the supporter returns null instead of a frame.
        assertNull(SDCardFormatSupporter.getRequestBytes(3));
    }

    @Test
    public void completeAndFailResultsAreTold() {
        // Each result is checked against both predicates, so neither answer can be read as the
        // other.
        for (int result = 0; result <= 1; result++) {
            byte[] answer = frame('V', result);
            assertEquals(result == 1, SDCardFormatSupporter.isSDCardFormatComplete(answer));
            assertEquals(result == 0, SDCardFormatSupporter.isSDCardFormatFail(answer));
        }
    }
}
