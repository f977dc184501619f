/*
 * Feeds raw notification bytes into the static buffer of BleDataResponsePreProcessor with input,
 * then pulls reassembled frames with getFirstValidPacketInBuffer, which returns null when no whole
 * valid frame is buffered. Because the buffer is shared static state, each test starts from
 * reinit.
 */
package com.ma.pontus.dataprocess;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every frame from the device passes through this reassembler before it is dispatched. */
@RunWith(RobolectricTestRunner.class)
public class BleDataResponsePreProcessorTest {
    // 21 7E 62 01 00 cs 2F: a lock/unlock frame, checksum = byte sum of all bytes before it
    private static final byte[] FRAME = {0x21, 0x7E, 0x62, 0x01, 0x00, (byte) (0x21 + 0x7E + 0x62 + 0x01), 0x2F};

    @Before
    public void clear() {
        // Without reinit, bytes left over from an earlier test would sit at the front of the
        // buffer and shift every frame parsed after them.
        BleDataResponsePreProcessor.reinit();
    }

    @Test
    public void wholeFrameComesOutOnce() {
        BleDataResponsePreProcessor.input(FRAME);
        assertArrayEquals(FRAME, BleDataResponsePreProcessor.getFirstValidPacketInBuffer());
        // The second call returns null, which shows that a frame leaves the buffer when it is
        // returned, so it comes out only once.
        assertNull(BleDataResponsePreProcessor.getFirstValidPacketInBuffer());
    }

    @Test
    public void frameWithPayloadOf250BytesComesOutWholeOnce() {
        // 250 payload bytes plus 6 framing bytes make 256, and the length byte 250 is 0xFA, above
        // 127, so the preprocessor must read it unsigned.
        byte[] frame = TestFrames.frame(0x62, new int[250]); // 256 bytes, length byte 0xFA
        BleDataResponsePreProcessor.input(frame);
        assertArrayEquals(frame, BleDataResponsePreProcessor.getFirstValidPacketInBuffer());
        assertNull(BleDataResponsePreProcessor.getFirstValidPacketInBuffer());
    }

    @Test
    public void frameSplitAcrossTwoNotificationsWaitsForTheRest() {
        BleDataResponsePreProcessor.input(new byte[]{0x21, 0x7E, 0x62});
        // Only 3 of the 7 bytes have arrived, so nothing is returned, and those 3 bytes must be
        // kept for the next input.
        assertNull(BleDataResponsePreProcessor.getFirstValidPacketInBuffer());
        BleDataResponsePreProcessor.input(new byte[]{0x01, 0x00, FRAME[5], 0x2F});
        assertArrayEquals(FRAME, BleDataResponsePreProcessor.getFirstValidPacketInBuffer());
    }

    @Test
    public void badChecksumDropsTheBufferedBytes() {
        byte[] bad = FRAME.clone();
        // Raising the checksum byte by one makes it differ from the sum of the five bytes before
        // it.
        bad[5]++;
        BleDataResponsePreProcessor.input(bad);
        assertNull(BleDataResponsePreProcessor.getFirstValidPacketInBuffer());
        // The good frame is still found after the bad one, so the rejected bytes must not stay at
        // the head of the buffer.
        BleDataResponsePreProcessor.input(FRAME);
        assertArrayEquals(FRAME, BleDataResponsePreProcessor.getFirstValidPacketInBuffer());
    }
}
