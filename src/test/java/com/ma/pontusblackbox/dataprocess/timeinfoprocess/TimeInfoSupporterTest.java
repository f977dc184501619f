/*
 * Checks the 0x42 clock frame payload against Calendar readings taken around the call: two-digit
 * year, 1-based month, day, 24-hour hour, minute and second.
 */
package com.ma.pontusblackbox.dataprocess.timeinfoprocess;

import static com.ma.pontus.dataprocess.TestFrames.frame;
import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

import java.util.Calendar;

/** The 0x42 frame that sets the device clock. */
public class TimeInfoSupporterTest {

    @Test
    public void frameCarriesTheLocalTimeWithATwoDigitYear() {
        Calendar before;
        byte[] sent;
        Calendar after;
        do { // again if the clock ticked to the next second meanwhile
            before = Calendar.getInstance();
            sent = TimeInfoSupporter.getCurrentTimeBytes().clone();
            after = Calendar.getInstance();
        } while (before.get(Calendar.SECOND) != after.get(Calendar.SECOND));
        assertArrayEquals(frame(0x42, before.get(Calendar.YEAR) % 100, before.get(Calendar.MONTH) + 1,
                before.get(Calendar.DATE), before.get(Calendar.HOUR_OF_DAY), before.get(Calendar.MINUTE),
                before.get(Calendar.SECOND)), sent);
    }
}
