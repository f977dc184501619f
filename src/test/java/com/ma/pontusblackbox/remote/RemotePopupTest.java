/*
 * Walks from the mode settings page to the SD card page, then to the device's format question, and
 * answers it twice: No returns to the SD card page, and Yes leads to the progress popup. Each tap
 * waits for its own 0x53 frame, so every lastApply check reads the frame for the button just
 * pressed. The progress popup's text and hidden Yes button are checked before the test waits for
 * the SD card page to return.
 */
package com.ma.pontusblackbox.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ma.pontus.MvpSwitcher;
import com.ma.pontus.R;
import com.ma.pontus.constants.Constants_Setting.RemoteBtn;
import com.ma.pontusblackbox.PhoneHost;
import com.ma.pontusblackbox.mvp.remoteModeSettingsMVP.RemoteModeSettingView;
import com.ma.pontusblackbox.mvp.remotePopup.RemotePopupView;
import com.ma.pontusblackbox.mvp.remoteSDcardSettingsMVP.RemoteSDcardSettingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The device's question popup (format the SD card?) sends No or Yes; Yes shows the
 * device's progress popup without buttons until the device is back on its SD card page.
 */
@RunWith(RobolectricTestRunner.class)
public class RemotePopupTest {

    @Test
    public void formatQuestionNoThenYesShowsProgressThenTheSdCardPage() {
        PhoneHost phone = Remote.open();
        Remote.tap(phone, R.id.btn_modeSettings, RemoteModeSettingView.class);
        Remote.tap(phone, R.id.btn_sdcard, RemoteSDcardSettingView.class);
        Remote.tap(phone, R.id.btn_sd_mem_format, RemotePopupView.class);
        // startsWith is used because the question text goes on past this opening.
        assertTrue(Remote.text(phone, R.id.txt_popup_state).startsWith("SD카드를 포맷하시겠습니까?"));
        // The question popup shows its buttons; the progress popup later hides them.
        assertEquals(View.VISIBLE, phone.controller.get().findViewById(R.id.btn_yes).getVisibility());

        // No returns to the SD card page, so the format question has to be opened again before Yes
        // can be tried.
        Remote.tap(phone, R.id.btn_no, RemoteSDcardSettingView.class);
        assertEquals(RemoteBtn.PopupTwoBtnNo.ordinal(), Remote.lastApply(phone)[5]);

        Remote.tap(phone, R.id.btn_sd_mem_format, RemotePopupView.class);
        Remote.tap(phone, R.id.btn_yes, RemotePopupView.class);
        assertEquals(RemoteBtn.PopupTwoBtnYes.ordinal(), Remote.lastApply(phone)[5]);
        assertEquals(12, Remote.lastApply(phone)[4]);
        // The boolean result is ignored; if CurrentRemotePage never reads 13 within 3 s, the text
        // check below is what fails.
        phone.runUntil(() -> MvpSwitcher.CurrentRemotePage == 13, 3000);
        Remote.shows(phone, R.id.txt_popup_state, "SD카드를 포맷 중입니다.\n포맷 완료 후\n자동으로 리부팅 됩니다.");
        // In the progress popup the Yes button is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, phone.controller.get().findViewById(R.id.btn_yes).getVisibility());
        // showing waits 200 ms and then up to 5 s for the device to leave the progress popup for
        // its SD card page.
        Remote.showing(phone, RemoteSDcardSettingView.class);
    }
}
