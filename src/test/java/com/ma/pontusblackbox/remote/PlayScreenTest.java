/*
 * Opens the remote, goes to the playlist (shown as page 1/2) and picks the first row. The
 * play/pause key must start with the pause image. Tapping it sends PlayerPlay on page 18, and once
 * the device answers, the key shows the play image. Back returns to the list with PlayerBack.
 */
package com.ma.pontusblackbox.remote;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.ma.pontus.R;
import com.ma.pontus.constants.Constants_Setting.RemoteBtn;
import com.ma.pontusblackbox.PhoneHost;
import com.ma.pontusblackbox.mvp.remotePlayScreenMVP.RemotePlayScreenView;
import com.ma.pontusblackbox.mvp.remotePlaylistMVP.RemotePlaylistView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A player key goes to the device, and the keys show the player state it answers with. */
@RunWith(RobolectricTestRunner.class)
public class PlayScreenTest {

    /**
     * Reads the resource id that the Robolectric shadow records for the view's drawable, so images
     * can be compared as resource ids.
     */
    private static int image(PhoneHost phone, int viewId) {
        ImageView view = phone.controller.get().findViewById(viewId);
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pauseShowsThePlayKeyAndBackReturnsToTheList() {
        PhoneHost phone = Remote.open();
        Remote.tap(phone, R.id.btn_playVideo, RemotePlaylistView.class);
        Remote.shows(phone, R.id.txt_page, "1/2");
        phone.controller.get().findViewById(R.id.list_item_vertical_1).performClick();
        Remote.showing(phone, RemotePlayScreenView.class);
        assertEquals(R.drawable.selector_btn_play_pause, image(phone, R.id.btn_play_play_pause));

        Remote.tap(phone, R.id.btn_play_play_pause, RemotePlayScreenView.class);
        assertEquals(18, Remote.lastApply(phone)[4]);
        assertEquals(RemoteBtn.PlayerPlay.ordinal(), Remote.lastApply(phone)[5]);
        // The result is not checked here; if the wait times out, the assertEquals that follows
        // reports it as an image mismatch.
        phone.runUntil(() -> image(phone, R.id.btn_play_play_pause) == R.drawable.selector_btn_play_play, 3000);
        assertEquals(R.drawable.selector_btn_play_play, image(phone, R.id.btn_play_play_pause));

        Remote.back(phone, RemotePlaylistView.class);
        assertEquals(RemoteBtn.PlayerBack.ordinal(), Remote.lastApply(phone)[5]);
    }
}
