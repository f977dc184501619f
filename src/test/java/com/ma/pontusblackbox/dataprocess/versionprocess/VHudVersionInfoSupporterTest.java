/*
 * Checks the 0x04 version request built from the app's version name, and the 0x60 replies. A
 * four-character reply is a MICOM version. A one-byte reply is an update-mode notice, where 1, 2
 * and 3 mean waiting for MICOM, waiting for the boot loader, or not waiting. The last case loads
 * replies into the shared version model and checks whether the app's bundled MICOM would be
 * offered as an update.
 */
package com.ma.pontusblackbox.dataprocess.versionprocess;

import static com.ma.pontus.dataprocess.TestFrames.frame;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ma.pontus.dataprocess.fileprocess.FileUploadSupporter;
import com.ma.pontus.dataprocess.fileprocess.RawFileCheckingSupporter;
import com.ma.pontusblackbox.MainActivity;
import com.ma.pontusblackbox.mvp.homeSubViewMVP.VHudVersionInfoModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The 0x04 version request sent after connecting and the 0x60 frames the HUD answers with. */
@RunWith(RobolectricTestRunner.class)
public class VHudVersionInfoSupporterTest {

    @Before
    public void setUp() {
        // Points the static context at the Robolectric application before each case.
        MainActivity.sContext = RuntimeEnvironment.getApplication();
    }

    @Test
    public void requestCarriesTheAppVersionDigits() {
        // versionName "1.110": major 1, then the first two digits of the second part
        assertArrayEquals(frame(0x04, 1, 1, 1, 0), VHudVersionInfoSupporter.getRequestBytes());
    }

    @Test
    public void fourByteReplyIsTheMicomVersionAndOneByteReplyTheUpdateMode() {
        byte[] version = frame(0x60, '2', '0', '1', '5');
        assertTrue(VHudVersionInfoSupporter.isHudVersionInfoResponse(version));
        assertFalse(FileUploadSupporter.isUpdateModeNotify(version));
        VHudVersionInfoData data = new VHudVersionInfoData();
        assertTrue(VHudVersionInfoSupporter.toHudVersionInfoData(data, version));
        assertEquals("V2015", data.getMicomStringVersion());
        assertEquals("2.0.1.5", data.getMicomVersion());
        // Four header bytes plus four payload bytes put the checksum at index 8, so bumping it
        // makes the reply unrecognised.
        version[8]++;
        assertFalse(VHudVersionInfoSupporter.isHudVersionInfoResponse(version));

        // The same 0x60 command with one payload byte is recognised only as an update-mode notice,
        // not as a version.
        byte[] micom = frame(0x60, 1);
        assertFalse(VHudVersionInfoSupporter.isHudVersionInfoResponse(micom));
        assertTrue(FileUploadSupporter.isUpdateModeNotify(micom));
        assertEquals(FileUploadSupporter.WAITING_FOR_MICOM, FileUploadSupporter.isWaitingUpdate(micom));
        assertEquals(FileUploadSupporter.WAITING_FOR_BOOT_LOADER, FileUploadSupporter.isWaitingUpdate(frame(0x60, 2)));
        assertEquals(FileUploadSupporter.WAITING_NO, FileUploadSupporter.isWaitingUpdate(frame(0x60, 3)));
        // With a single payload byte at index 4, index 5 is this frame's checksum.
        micom[5]++;
        assertFalse(FileUploadSupporter.isUpdateModeNotify(micom));
    }

    @Test
    public void theReplyDecidesTheUpdateOffer() {
        // the app holds MICOM 2.0.0.0: a HUD on 1.9.9.9 is offered it, one on 2.0.0.0 is not
        VHudVersionInfoModel hud = VHudVersionInfoModel.getInstance();
        // isNewMicomVersionInApp reads the singleton model filled here, so each load must come
        // before the check that follows it.
        assertTrue(VHudVersionInfoSupporter.toHudVersionInfoData(hud, frame(0x60, '1', '9', '9', '9')));
        assertTrue(RawFileCheckingSupporter.isNewMicomVersionInApp());
        assertTrue(VHudVersionInfoSupporter.toHudVersionInfoData(hud, frame(0x60, '2', '0', '0', '0')));
        assertFalse(RawFileCheckingSupporter.isNewMicomVersionInApp());
    }
}
