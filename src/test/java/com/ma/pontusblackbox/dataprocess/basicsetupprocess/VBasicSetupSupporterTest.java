/*
 * Checks the HUD setup exchange. A 0x02 reply is recognised and loaded into the shared setup
 * model, and the 0x03 apply frame built from that model is compared byte for byte. The navigation
 * field goes out as 3, and an image value of 3 is replaced by the current month's season number,
 * while 6 passes through unchanged. The second case rejects a wrong checksum, a cut frame and a
 * frame with another command id.
 */
package com.ma.pontusblackbox.dataprocess.basicsetupprocess;

import static com.ma.pontus.dataprocess.TestFrames.frame;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ma.pontusblackbox.mvp.hudSettingsMVP.VBasicSetupModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** The 0x02 HUD setup reply and the 0x03 apply the app sends back after it. */
@RunWith(RobolectricTestRunner.class)
public class VBasicSetupSupporterTest {

    @After
    public void tearDown() {
        // Resets the singleton model, so values loaded by one case do not carry into the next.
        VBasicSetupModel.getInstance().reset();
    }

    @Test
    public void replyIsAppliedBackWithTheSeasonalImageForAutoImages() {
        // degree, auto brightness, manual, offset, navigation, demo, image, time mode, M-CAN car, second guide, auto start
        byte[] reply = frame(0x02, 95, 1, 70, 12, 0, 1, 3, 1, 200, 0, 1);
        assertTrue(VBasicSetupSupporter.isHudBasicSetupResponse(reply));
        VBasicSetupModel model = VBasicSetupModel.getInstance();
        assertTrue(VBasicSetupSupporter.toHudBasicSetupModel(model, reply));

        // Maps months January to December onto 4,4,1,1,1,2,2,2,3,3,3,4; for example, May (index 4)
        // gives season 1.
        int season = new int[]{4, 4, 1, 1, 1, 2, 2, 2, 3, 3, 3, 4}[Calendar.getInstance().get(Calendar.MONTH)];
        // navigation always goes out as TMap (3) for the blackbox
        assertArrayEquals(frame(0x03, 95, 1, 70, 12, 3, 1, season, 1, 200, 0, 1),
                VBasicSetupSupporter.getApplyBytes(model));

        // An image value of 6 is not auto, so it must come back as 6 instead of the season.
        VBasicSetupSupporter.toHudBasicSetupModel(model, frame(0x02, 95, 1, 70, 12, 0, 1, 6, 1, 200, 0, 1));
        assertArrayEquals(frame(0x03, 95, 1, 70, 12, 3, 1, 6, 1, 200, 0, 1),
                VBasicSetupSupporter.getApplyBytes(model));
    }

    @Test
    public void onlyWholeCorrectlySummedSetupRepliesAreTakenAsSuch() {
        byte[] reply = frame(0x02, 95, 1, 70, 12, 0, 1, 3, 1, 200, 0, 1);
        byte[] badSum = reply.clone();
        // With four header bytes and eleven payload bytes, index 15 is the checksum, so bumping it
        // breaks the sum.
        badSum[15]++;
        assertFalse(VBasicSetupSupporter.isHudBasicSetupResponse(badSum));
        byte[] cut = new byte[reply.length - 1];
        System.arraycopy(reply, 0, cut, 0, cut.length);
        assertFalse(VBasicSetupSupporter.isHudBasicSetupResponse(cut));
        // A correctly built frame with command 0x03 must still not be taken as a setup reply.
        assertFalse(VBasicSetupSupporter.isHudBasicSetupResponse(frame(0x03, 95, 1, 70, 12, 0, 1, 3, 1, 200, 0, 1)));
    }
}
