/*
 * Loads firmware images bundled as raw resources into the static FileUploadSupporter and checks
 * the start frame, the chunk frames and the end frame that it produces. The version numbers are
 * parsed from the resource name by RawFileCheckingSupporter. The chunks are drained with
 * haveNextUploadBytes and getUploadBytes until progress reaches 100, and the joined payloads must
 * rebuild the image. A read call comes before the frames are fetched.
 */
package com.ma.pontus.dataprocess.fileprocess;

import static com.ma.pontus.dataprocess.TestFrames.frame;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ma.pontus.R;
import com.ma.pontus.dataprocess.BytesDataProcessor;
import com.ma.pontusblackbox.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Firmware upload frames: start (0x06), 120-byte chunks (0x08), end (0x0A), and the HUD's acks. */
@RunWith(RobolectricTestRunner.class)
public class FileUploadSupporterTest {

    @Before
    public void setUp() {
        MainActivity.sContext = RuntimeEnvironment.getApplication();
    }

    private static byte[] raw(int id) throws IOException {
        // These are the raw image bytes, the reference that the joined chunk payloads are compared
        // with.
        return MainActivity.sContext.getResources().openRawResource(id).readAllBytes();
    }

    private static RawFileCheckingSupporter.VersionInfo versionFromName(int id, boolean micom) {
        RawFileCheckingSupporter.VersionInfo info = new RawFileCheckingSupporter.VersionInfo();
        // The parsers take the version from the resource's full name, so renaming a raw file
        // changes the version bytes in the start frame.
        String name = MainActivity.sContext.getResources().getResourceName(id);
        // The micom flag chooses which of the two parsers reads the name.
        if (micom) {
            RawFileCheckingSupporter.parseMicomVersionInfo(name, info);
        } else {
            RawFileCheckingSupporter.parseNorVersionInfo(name, info);
        }
        return info;
    }

    /** Takes every chunk frame, checks its framing and returns the payloads. */
    private static List<byte[]> chunks() {
        List<byte[]> payloads = new ArrayList<>();
        while (FileUploadSupporter.haveNextUploadBytes()) {
            byte[] b = FileUploadSupporter.getUploadBytes();
            // The length byte is masked so that a payload of 128 bytes or more is not read as
            // negative.
            int n = b[3] & 0xFF;
            assertEquals(n + 6, b.length);
            assertEquals(0x08, b[2]);
            assertTrue(BytesDataProcessor.isChecksumCorrect(b, n + 4));
            assertEquals(0x2F, b[n + 5]);
            byte[] payload = new byte[n];
            System.arraycopy(b, 4, payload, 0, n);
            payloads.add(payload);
        }
        // After the last chunk, progress must be exactly 100 and getUploadBytes must return null,
        // so the chunk sequence ends rather than repeating.
        assertEquals(100, FileUploadSupporter.getPercentOfProgress());
        assertNull(FileUploadSupporter.getUploadBytes());
        return payloads;
    }

    private static byte[] join(List<byte[]> payloads) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : payloads) {
            out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }

    @Test
    public void micomImageGoesOutIn120ByteChunksBetweenStartAndEnd() throws IOException {
        // 612 = 5 × 120 + 12, so the image goes out as five full chunks and a 12-byte tail.
        byte[] image = raw(R.raw.micom_real_v_2_0_0_0); // 612 bytes
        // In the start frame that follows, 612 = 0x0264 written little-endian gives 0x64 0x02 0 0
        // after the type byte 0, and then the version bytes 2, 0, 0.
        assertTrue(FileUploadSupporter.readMicomFirmwareFile(versionFromName(R.raw.micom_real_v_2_0_0_0, true)));
        // type 0 (MICOM), size 612 LE32, version 2.0.0 from the resource name
        assertArrayEquals(frame(0x06, 0, 0x64, 0x02, 0, 0, 2, 0, 0), FileUploadSupporter.getStartBytes());
        List<byte[]> payloads = chunks();
        assertEquals(6, payloads.size());
        assertEquals(120, payloads.get(0).length);
        // The 12-byte tail is even, so it is sent without padding.
        assertEquals(12, payloads.get(5).length);
        assertArrayEquals(image, join(payloads));
        assertArrayEquals(frame(0x0A), FileUploadSupporter.getEndBytes());
    }

    @Test
    public void oddLastChunkIsPaddedToEvenWhileTheStartFrameKeepsTheFileSize() throws IOException {
        byte[] image = raw(R.raw.bootloader_v_0_1_5); // 301 bytes: 120 + 120 + 61
        assertTrue(FileUploadSupporter.readBootloaderFile(versionFromName(R.raw.bootloader_v_0_1_5, false)));
        // 301 = 0x012D gives the size bytes 0x2D 0x01 0 0, and the type byte here is 5 rather than
        // 0. The size is the real file size, not the padded 302.
        assertArrayEquals(frame(0x06, 5, 0x2D, 0x01, 0, 0, 0, 1, 5), FileUploadSupporter.getStartBytes());
        List<byte[]> payloads = chunks();
        // The 61-byte tail is odd, so it is padded by one byte to 62.
        assertEquals(62, payloads.get(2).length);
        // A new array starts as all zeros, so copying 301 bytes into 302 shows that the pad byte
        // must be zero.
        byte[] padded = new byte[302];
        System.arraycopy(image, 0, padded, 0, 301);
        assertArrayEquals(padded, join(payloads));

        // an image of whole chunks (360 bytes) has no short last chunk
        assertTrue(FileUploadSupporter.readMediateMicomFile(versionFromName(R.raw.micom_temp_v_0_0_0_0, true)));
        // The same static supporter is loaded again with a 360-byte image, and 360 = 3 × 120 gives
        // exactly three full chunks with no tail.
        payloads = chunks();
        assertEquals(3, payloads.size());
        assertArrayEquals(raw(R.raw.micom_temp_v_0_0_0_0), join(payloads));
    }

    @Test
    public void eachAckIsKnownOnlyAsItself() {
        // Each ack is a frame with an empty payload whose command is one above the frame it
        // answers: 0x06 to 0x07, 0x08 to 0x09, 0x0A to 0x0B.
        byte[] startAck = frame(0x07);
        byte[] chunkAck = frame(0x09);
        byte[] endAck = frame(0x0B);
        assertTrue(FileUploadSupporter.isStartAckBytes(startAck));
        assertTrue(FileUploadSupporter.isUpdateAckBytes(chunkAck));
        assertTrue(FileUploadSupporter.isEndAckBytes(endAck));
        // Each check must match only its own command, or the upload could take one step's ack for
        // another's.
        assertFalse(FileUploadSupporter.isUpdateAckBytes(startAck));
        assertFalse(FileUploadSupporter.isEndAckBytes(chunkAck));
        assertFalse(FileUploadSupporter.isStartAckBytes(endAck));
    }
}
