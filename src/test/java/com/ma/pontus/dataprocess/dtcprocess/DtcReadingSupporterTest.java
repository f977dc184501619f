/*
 * Feeds DtcReadingSupporter a first and a last fault-code frame under command 0x30, gathers their
 * two-byte codes into its static list and has DtcSupporter look them up in the failure table. In
 * these frames payload byte 0 gives the frame kind (1 first, 2 last, 3 speed notice) and byte 1 is
 * the index that the ack echoes back. reinitCodes clears any codes left from before.
 */
package com.ma.pontus.dataprocess.dtcprocess;

import static com.ma.pontus.dataprocess.TestFrames.frame;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ma.pontusblackbox.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Fault codes read over the HUD in several frames, acked one by one, then named from the failure table. */
@RunWith(RobolectricTestRunner.class)
public class DtcReadingSupporterTest {

    @Test
    public void codesFromAllFramesAreNamedFromTheFailureTable() {
        MainActivity.sContext = RuntimeEnvironment.getApplication();
        DtcReadingSupporter.reinitCodes();
        // The codes use the standard OBD-II two-byte encoding, where the top two bits choose the
        // letter (00 P, 01 C, 10 B, 11 U). 0x01 0x00 gives P0100, 0x41 0x23 gives C0123, 0x81
        // gives B, 0xC1 gives U, and 0x04 0x20 gives P0420.
        byte[] first = frame(0x30, 1, 0, 0x01, 0x00, 0x41, 0x23);
        byte[] last = frame(0x30, 2, 1, 0x81, 0x23, 0xC1, 0x23, 0x04, 0x20);
        assertTrue(DtcReadingSupporter.isDtcInformationBytes(first));
        assertTrue(DtcReadingSupporter.isFirstDtcInformation(first));
        assertTrue(DtcReadingSupporter.isLastDtcInformation(last));
        // The ack is command 0x31 carrying the index read from payload byte 1 of the last frame,
        // here 1.
        assertArrayEquals(frame(0x31, 1), DtcReadingSupporter.getDtcAckBytes(DtcReadingSupporter.getIndexFromDtcResponse(last)));
        DtcReadingSupporter.readCodesFromResponse(first);
        DtcReadingSupporter.readCodesFromResponse(last);

        // The result keeps the order in which the codes arrived across both frames.
        DtcSupporter.DtcObject[] found = DtcSupporter.findDtc(DtcReadingSupporter.getCodes());
        String[] codes = {"P0100", "C0123", "B0123", "U0123", "P0420"};
        assertEquals(codes.length, found.length);
        for (int i = 0; i < codes.length; i++) {
            assertEquals(codes[i], found[i].code);
        }
        assertEquals("Mass air flow sensor circuit fault", found[0].description);
        // C0123 has no entry in the table, so its description is the empty string, not null.
        assertEquals("", found[1].description);
        assertEquals("Catalytic converter efficiency below threshold, bank 1", found[4].description);

        assertTrue(DtcReadingSupporter.dtcNotifiesSpeedIsOver5(frame(0x30, 3, 0)));
        // Changing the checksum of the last frame makes isDtcInformationBytes reject it, so the
        // checksum is part of recognising the frame.
        last[last.length - 2]++;
        assertFalse(DtcReadingSupporter.isDtcInformationBytes(last));
    }
}
