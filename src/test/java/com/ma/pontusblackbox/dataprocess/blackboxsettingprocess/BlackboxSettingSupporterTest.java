/*
 * Tests the 0x53 blackbox-setting frames. A helper builds a 17-byte response holding a page, a
 * 16-bit button field and a 64-bit settings word. The cases check four things. Parsed settings
 * return in the apply frame unchanged except for the three reserved low bits. Page 0 goes out as
 * 21, and the preview toggles go out on page 0. The keypad page collects password digits.
 * Play-list and play replies give the same current file number.
 */
package com.ma.pontusblackbox.dataprocess.blackboxsettingprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ma.pontus.constants.Constants_Setting.RemoteBtn;
import com.ma.pontus.ble.BleCenter;
import com.ma.pontus.dataprocess.BytesDataProcessor;
import com.ma.pontusblackbox.dataprocess.ProcessCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The 0x53 frames behind every remote-control button and the volume / mic toggles. */
@RunWith(RobolectricTestRunner.class)
public class BlackboxSettingSupporterTest {
    // {shift in the 0x53 response and apply, width, value}
    private static final int[][] SHARED = {
            {12, 3, 2}, // safety driving assistant
            {18, 3, 1}, // driving time lapse
            {21, 1, 1}, // secret mode
            {22, 1, 0}, // parking recording
            {23, 1, 1}, // night vision
            {30, 1, 0}, // FVSA
            {31, 1, 1}, // FCWS
            {24, 3, 3}, // LDWS
            {27, 3, 6}, // ADAS operation speed
            {32, 1, 0}, // ADAS all
            {33, 3, 2}, // LCD operation
            {36, 3, 5}, // SD card allocation
            {39, 3, 4}, // power-off timer
            {42, 3, 6}, // parking mode block voltage
            {45, 3, 1}, // voltage mode
            {48, 3, 2}, // channel
            {51, 3, 7}, // volume
            {54, 3, 3}, // microphone
            {57, 3, 4}, // shock sensitivity
    };

    /**
     * Bytes 0-1 are the header, 2 the command, 3 the length 11, 4 the page, 5-6 the button info
     * little-endian, 7-14 the settings little-endian, 15 the checksum and 16 the tail; for
     * example, buttonInfo 0x0201 gives bytes 01 02.
     */
    static byte[] response(int page, int buttonInfo, long settings) {
        byte[] b = new byte[17];
        b[0] = 0x21;
        b[1] = 0x7E;
        b[2] = 0x53;
        b[3] = 11;
        b[4] = (byte) page;
        b[5] = (byte) buttonInfo;
        b[6] = (byte) (buttonInfo >> 8);
        for (int i = 0; i < 8; i++) {
            b[7 + i] = (byte) (settings >> (8 * i));
        }
        // The checksum is the byte sum of indices 0-14, wrapping mod 256 and accumulated in place
        // in b[15], which starts at 0.
        for (int i = 0; i < 15; i++) {
            b[15] += b[i];
        }
        b[16] = 0x2F;
        return b;
    }

    /**
     * Inverse of the packing in response: it reassembles bytes 7-14 little-endian, and & 0xFFL
     * stops bytes of 0x80 and up from sign-extending into higher bits.
     */
    private static long settingsOf(byte[] frame) {
        long v = 0;
        for (int i = 0; i < 8; i++) {
            v |= (frame[7 + i] & 0xFFL) << (8 * i);
        }
        return v;
    }

    @Test
    public void settingsFromTheDeviceAreSentBackInTheApplyLayout() {
        for (int pass = 0; pass < 2; pass++) { // the values, then their complements
            long settings = 0b111; // reserved low bits
            settings |= 5L << 3 | 6L << 6 | 3L << 9 | 2L << 15; // LCD / winter / rear brightness, parking time lapse
            for (int[] f : SHARED) {
                // The cast to long matters for fields at shift 32 and above (ADAS all, LCD
                // operation and later): an int shifted by 32 would wrap back to shift 0.
                settings |= (long) value(f, pass) << f[0];
            }
            BlackboxSettingData data = new BlackboxSettingData();
            // Page 9 and button 0x0201 must be read back from bytes 4-6.
            assertTrue(BlackboxSettingSupporter.toBlackBoxSettingData(data, response(9, 0x0201, settings)));
            assertEquals(9, data.getCurrentPageNumber());
            assertEquals(0x0201, data.getButtonInfo());
            assertEquals(5, data.getLCDBrightness());
            assertEquals(6, data.getWinterMode());
            assertEquals(3, data.getRearBrightness());
            assertEquals(2, data.getParkingTimeLapse());

            // Apply for the record-channel button: the page is kept, byte 5 is the button's
            // ordinal and byte 6 is zero.
            byte[] apply = BlackboxSettingSupporter.getApplyBytes(data, RemoteBtn.SetRecCH.ordinal());
            assertEquals(17, apply.length);
            assertEquals(0x53, apply[2]);
            assertEquals(11, apply[3]);
            assertEquals(9, apply[4]);
            assertEquals(RemoteBtn.SetRecCH.ordinal(), apply[5]);
            assertEquals(0, apply[6]);
            assertTrue(BytesDataProcessor.isChecksumCorrect(apply, 15));
            assertEquals(0x2F, apply[16]);
            // The apply carries the settings word with its three reserved low bits cleared.
            assertEquals(settings & ~0b111L, settingsOf(apply));
        }
    }

    private static int value(int[] f, int pass) {
        // Complement within the field's width: width 3 with value 2 gives 2 ^ 7 = 5, and width 1
        // with value 1 gives 0. Over the two passes, each bit of each field is set in exactly one
        // of them.
        return pass == 0 ? f[2] : f[2] ^ ((1 << f[1]) - 1);
    }

    @Test
    public void pageZeroIsSentAs21AndPreviewTogglesGoOnPageZero() {
        BlackboxSettingData data = new BlackboxSettingData();
        // Page 0 must be written as 21 by both getApplyBytes overloads.
        data.setCurrentPageNum((byte) 0);
        assertEquals(21, BlackboxSettingSupporter.getApplyBytes(data, RemoteBtn.ExitBtn.ordinal())[4]);
        assertEquals(21, BlackboxSettingSupporter.getApplyBytes(data, 0, RemoteBtn.ExitBtn.ordinal())[4]);
        data.setCurrentPageNum((byte) 3);
        // The preview volume and mic toggles go out on page 0 even though the data says page 3.
        for (RemoteBtn preview : new RemoteBtn[]{RemoteBtn.SetPreviewVolume, RemoteBtn.SetPreviewMic}) {
            byte[] apply = BlackboxSettingSupporter.getApplyBytes(data, preview.ordinal());
            assertEquals(0, apply[4]);
            assertEquals(preview.ordinal(), apply[5]);
            assertTrue(BytesDataProcessor.isChecksumCorrect(apply, 15));
        }
    }

    @Test
    public void secretKeypadPageKeepsLeadingZerosOfThePassword() {
        BlackboxSettingData data = new BlackboxSettingData();
        // Three page-1 responses with button fields 0, 0 and 12 must give "0012", keeping the
        // zeros sent first as digits.
        BlackboxSettingSupporter.toBlackBoxSettingData(data, response(1, 0, 0));
        BlackboxSettingSupporter.toBlackBoxSettingData(data, response(1, 0, 0));
        BlackboxSettingSupporter.toBlackBoxSettingData(data, response(1, 12, 0));
        assertEquals("0012", data.getSecretPassword());
        // on other pages the button field is no password digit
        BlackboxSettingSupporter.toBlackBoxSettingData(data, response(9, 0, 0));
        assertEquals("0012", data.getSecretPassword());
        // A button value of 10000 on the keypad page masks the password as "****" and clears the
        // zero count.
        BlackboxSettingSupporter.toBlackBoxSettingData(data, response(1, 10000, 0));
        assertEquals("****", data.getSecretPassword());
        assertEquals(0, data.getSecretPasswordZeroCount());
    }

    @Test
    public void playedFileIndexReadsAsInThePlayList() {
        // file index bytes 82 00 (130), counted from 1 by both the list reply and the play reply
        BleCenter player = BleCenter.getInstance();
        // Play-list reply 0x65: the file index sits at bytes 9-10 little-endian, so 0x0082 = 130
        // is read as 131.
        BlackboxSettingSupporter.procPlayListResponse(new byte[]{0x21, 0x7E, 0x65, 7, 0x21, 2, 0, 1, 0, (byte) 0x82, 0, 0, 0x2F});
        assertEquals(131, player.getPlayCurFile());
        // A callback whose bodies do nothing, so procPlayListClicked can run without UI reactions.
        ProcessCallback none = new ProcessCallback() {
            public void blackboxSettingResponse() { }
            public void playListReceiveDone() { }
            public void playListClicked() { }
        };
        // The play reply 0x66 carries the same index at bytes 6-7 and must yield the same 131.
        BlackboxSettingSupporter.procPlayListClicked(new byte[]{0x21, 0x7E, 0x66, 4, 0, 1, (byte) 0x82, 0, 0, 0x2F}, none);
        assertEquals(131, player.getPlayCurFile());
    }
}
