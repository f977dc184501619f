package com.ma.pontusblackbox.remote;

import static java.nio.charset.StandardCharsets.US_ASCII;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.ma.pontus.R;
import com.ma.pontus.device.PontusDevice;
import com.ma.pontusblackbox.PhoneHost;
import com.ma.pontusblackbox.mvp.remotePlaylistMVP.RemotePlaylistView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The play list page of a device that sends more files a page than it has rows (up to 8 fit in
 * a frame): the first five rows show. A class of its own, as each start of the app is a process.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaylistLongPageTest {

    @Test
    public void aPageOfSixFilesShowsTheFirstFiveRows() {
        PhoneHost phone = Remote.open();
        Remote.tap(phone, R.id.btn_playVideo, RemotePlaylistView.class);
        Remote.shows(phone, R.id.txt_page, "1/2");
        // one page of six "index.name" records of 30 bytes, the header as the device stand-in builds it
        int[] page = new int[7 + 30 * 6];
        page[1] = 1; // one page
        page[3] = 1; // page one
        for (int i = 0; i < 6; i++) {
            byte[] record = String.format("%-29s", (i + 1) + ".ALW_2025030" + (i + 1) + "_081500").getBytes(US_ASCII);
            for (int j = 0; j < 29; j++) {
                page[7 + 30 * i + j] = record[j];
            }
        }
        phone.device.send(PontusDevice.frame(0x65, page));
        phone.device.send(PontusDevice.frame(0x68));
        Remote.shows(phone, R.id.txt_page, "1/1");
        for (int row : new int[] {R.id.list_item_vertical_1, R.id.list_item_vertical_2, R.id.list_item_vertical_3,
                R.id.list_item_vertical_4, R.id.list_item_vertical_5}) {
            assertEquals(View.VISIBLE, phone.controller.get().findViewById(row).getVisibility());
        }
        assertEquals("ALW_20250301_081500", Remote.text(phone, R.id.list_item_vertical_1).trim());
    }
}
