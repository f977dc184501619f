/*
 * Taps the manual recording button three times in one connected session. The first tap reaches the
 * device as a 0x59 frame and gets the recording toast. A second tap 1.5 s later gets the try-after
 * message. After the device switches off, a third tap gets no toast for 4.5 s and the settings
 * notice by 5.5 s.
 */
package com.ma.pontusblackbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ma.pontus.R;
import com.ma.pontusblackbox.mvp.homeMVP.HomeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Manual (event) recording from Home: 'Y' to the device, its 'X' answer as a toast; no answer, the 5 s notice. */
@RunWith(RobolectricTestRunner.class)
public class ManualRecordingTest {

    @Test
    public void recordsThenSaysBusyAndWithoutAnAnswerGivesTheNotice() {
        PhoneHost phone = new PhoneHost();
        MainActivity activity = phone.startConnected();
        assertTrue(phone.screen() instanceof HomeView);
        View button = activity.findViewById(R.id.btn_manualRecording);

        button.performClick();
        assertTrue(phone.runUntil(() -> !phone.device.received(0x59).isEmpty(), 3000));
        assertTrue(phone.runUntil(() -> activity.getString(com.ma.ui.R.string.manual_recording_message)
                .equals(ShadowToast.getTextOfLatestToast()), 3000));

        // The second tap comes 1.5 s after the first, while the device still answers that it is
        // busy.
        phone.run(1500);
        button.performClick();
        assertTrue(phone.runUntil(() -> activity.getString(com.ma.ui.R.string.manual_recording_try_after_message)
                .equals(ShadowToast.getTextOfLatestToast()), 3000));

        phone.device.switchOff();
        // With the device off, the third tap gets no answer. The reset below makes the toast count
        // start from that tap.
        phone.run(1500);
        ShadowToast.reset();
        button.performClick();
        phone.run(4500);
        // No toast by 4.5 s, and the notice by 5.5 s: together these pin the timeout between the
        // two marks of looper time.
        assertEquals(0, ShadowToast.shownToastCount());
        phone.run(1000);
        assertEquals(activity.getString(com.ma.ui.R.string.setting_notice), ShadowToast.getTextOfLatestToast());
    }
}
