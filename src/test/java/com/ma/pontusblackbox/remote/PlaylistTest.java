package com.ma.pontusblackbox.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ma.pontus.R;
import com.ma.pontus.constants.Constants_Setting.RemoteBtn;
import com.ma.pontusblackbox.PhoneHost;
import com.ma.pontusblackbox.mvp.remotePlayScreenMVP.RemotePlayScreenView;
import com.ma.pontusblackbox.mvp.remotePlaylistMVP.RemotePlaylistView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The play list page asks the device for its list and shows its rows; another list
 * shows that list's files; tapping a row asks the device to play that file, and its player shows.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaylistTest {

    @Test
    public void showsTheDevicesFilesAndPlaysTheTappedOne() {
        PhoneHost phone = Remote.open();
        Remote.tap(phone, R.id.btn_playVideo, RemotePlaylistView.class);
        assertTrue(phone.runUntil(() -> phone.device.received(0x65).size() == 1, 3000));
        Remote.shows(phone, R.id.txt_page, "1/2");
        assertEquals("ALW_20250301_081500", Remote.text(phone, R.id.list_item_vertical_1).trim());
        assertEquals(View.INVISIBLE, phone.controller.get().findViewById(R.id.list_item_vertical_5).getVisibility());

        Remote.tap(phone, R.id.btn_filelist_parking, RemotePlaylistView.class);
        assertEquals(RemoteBtn.PlayListParking.ordinal(), Remote.lastApply(phone)[5]);
        assertTrue(phone.runUntil(() -> Remote.text(phone, R.id.list_item_vertical_2).startsWith("PRK_"), 3000));
        assertEquals("PRK_20250301_091500", Remote.text(phone, R.id.list_item_vertical_2).trim());

        phone.controller.get().findViewById(R.id.list_item_vertical_2).performClick();
        Remote.showing(phone, RemotePlayScreenView.class);
        List<byte[]> plays = phone.device.received(0x66);
        assertEquals(1, plays.size());
        byte[] play = plays.get(0);
        assertEquals(0, play[4]); // list type
        assertEquals(1, play[5]); // parking list
        assertEquals(1, play[6] | play[7] << 8); // the second file
    }
}
