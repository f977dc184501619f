/*
 * Checks that getGprmcBytes puts an NMEA sentence into an 'R' frame as its payload, one byte per
 * character; the expected frame is built from the sentence's character codes.
 */
package com.ma.pontusblackbox.dataprocess.gprmcprocess;

import static com.ma.pontus.dataprocess.TestFrames.frame;
import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The 'R' frame that carries one NMEA sentence to the device. */
@RunWith(RobolectricTestRunner.class)
public class GprmcDataSupporterTest {

    @Test
    public void sentenceGoesOutAsAsciiPayload() {
        String sentence = "$GPRMC,123519,A,4807.038,N,01131.000,E,022.4,084.4,230394,003.1,W*6A";
        int[] ascii = new int[sentence.length()];
        // Characters are stored as ints because frame takes int payload values; this sentence is
        // ASCII, so each character fits in one byte.
        for (int i = 0; i < ascii.length; i++) {
            ascii[i] = sentence.charAt(i);
        }
        assertArrayEquals(frame('R', ascii), GprmcDataSupporter.getGprmcBytes(sentence));
    }
}
