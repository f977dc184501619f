/*
 * Checks that the 'Y' request carries no payload. It also checks that each of the three one-byte
 * 'X' answers (0 not recording, 1 recording, 2 setting) is matched by exactly one of the three
 * predicates.
 */
package com.ma.pontusblackbox.dataprocess.manualrecodingprocess;

import static com.ma.pontus.dataprocess.TestFrames.frame;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The 'Y' event-recording request and the three 'X' answers. */
@RunWith(RobolectricTestRunner.class)
public class ManualRecordingSupporterTest {

    @Test
    public void requestIsWellFormedAndEachAnswerIsKnownOnlyAsItself() {
        assertArrayEquals(frame('Y'), ManualRecordingSupporter.getRequestBytes());
        // Each state is run against all three predicates, so each predicate must also reject the
        // other two answers.
        for (int state = 0; state <= 2; state++) {
            byte[] answer = frame('X', state);
            assertEquals(state == 0, ManualRecordingSupporter.isManualNotRecording(answer));
            assertEquals(state == 1, ManualRecordingSupporter.isManualNowRecording(answer));
            assertEquals(state == 2, ManualRecordingSupporter.isManualNowSetting(answer));
        }
    }
}
