/*
 * Connects ObdMonitor through its UART connector to a temporary file, appends hand-built adapter
 * frames to that file, and checks the speed and RPM strings the change-data listener delivers. The
 * listener pushes one string into speeds for each update that carries a speed, and next waits up
 * to three seconds for the following one. One test calls ObdPacketQueue directly to check which
 * header a queued frame reports.
 */
package kr.pelreto.obd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import kr.pelreto.obd.BCM7000.ObdCommonStructures;
import kr.pelreto.obd.BCM7000.ObdDataStructures;
import kr.pelreto.obd.BCM7000.ObdDefines;
import kr.pelreto.obd.BCM7000.ObdPacket;
import kr.pelreto.obd.BCM7000.ObdPacketQueue;

/**
 * Adapter frames on their way from a serial line through the connector's frame cutter, the packet
 * queue and the core's parser to the app's change-data listener. The serial line is a plain file
 * that the test appends to.
 */
@RunWith(RobolectricTestRunner.class)
public class ObdFrameTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Holds one "speed km/h rpm rpm" string per change event whose speed is non-null; tests read
     * them in arrival order.
     */
    private final LinkedBlockingQueue<String> speeds = new LinkedBlockingQueue<>();
    private ObdMonitor monitor;
    private File line;

    @Before
    public void connect() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        monitor = ObdMonitor.getInstance(context);
        monitor.setWorkDirectory(dir.getRoot().getPath());
        monitor.addChangeDataEventItem(ObdConstants.ObdDataItemType.OBD_DRIVING_VELOCITY, 0);
        monitor.addChangeDataEventItem(ObdConstants.ObdDataItemType.OBD_RPM_LEVELS, 0);
        monitor.setChangeDataEvent(data -> {
            Object kmh = data.get(ObdConstants.ObdDataItemType.OBD_DRIVING_VELOCITY).data;
            if (kmh != null)
                speeds.add(kmh + " km/h " + data.get(ObdConstants.ObdDataItemType.OBD_RPM_LEVELS).data + " rpm");
        });
        // The serial line starts as an empty file, and connect must return OBD_ERR_NONE or the
        // setup fails.
        line = dir.newFile("ttyOBD");
        assertEquals(ObdConstants.ObdErrorCode.OBD_ERR_NONE, monitor.connect(ObdConnectorFactory.ConnectorType.CONN_UART, line.getPath(),
                new ObdEventListener.IObdConnectEvent() {
                    public void onConnected() {}
                    public void onDisconnected() {}
                    public void onError(ObdConstants.ObdErrorCode errorCode, Object errorData) {}
                }));
    }

    @After
    public void disconnect() {
        // Runs after every test, failed ones included.
        monitor.disconnect();
    }

    /** A vehicle CAN frame (command 0x33): speed in 1/100 km/h and RPM at its end. */
    private static byte[] canFrame(int speed, int rpm) {
        // The 20-byte body is all zero except for two little-endian shorts, speed at bytes 16–17
        // and RPM at 18–19. For example, speed 3000 is stored as B8 0B and reported as 30.0 km/h.
        ByteBuffer body = ByteBuffer.allocate(20).order(ByteOrder.LITTLE_ENDIAN);
        body.putShort(16, (short) speed).putShort(18, (short) rpm);
        ObdCommonStructures.BP_B3000_PACKET frame = new ObdCommonStructures.BP_B3000_PACKET();
        // setData wraps command 0x33 and the body into the complete frame bytes, which the
        // connector must then cut out of the stream.
        frame.setData((byte) 0x33, body.array());
        return frame.getByteArrayData();
    }

    /** A group record (packet type 0x11) as the dongle sends it: a 60-byte block after the index. */
    private static byte[] groupFrame(int index, ByteBuffer body) {
        // The first body byte is the index byte: the OBD sender constant shifted left seven bits
        // and ORed with the group index, so the index has to fit in the low seven bits.
        body.put(0, (byte) (ObdDefines.BP_INDEX_SENDER_OBD << 7 | index));
        ObdCommonStructures.BP_A2000_PACKET packet = new ObdCommonStructures.BP_A2000_PACKET();
        packet.hdr.type = (byte) ObdDefines.BP_PACKET_TYPE_GROUP;
        // The BP header length is the body size plus one, so a 60-byte block gives 61, which the
        // queue test expects.
        packet.hdr.len = (byte) (body.capacity() + 1);
        packet.putDataBuffer(body.array());
        ObdCommonStructures.BP_B3000_PACKET frame = new ObdCommonStructures.BP_B3000_PACKET();
        // The BP packet is nested inside an outer frame under command HCMD_BPprotocol, so it
        // travels the same way a CAN frame does.
        frame.setData(ObdDefines.HCMD_BPprotocol, packet.getByteArrayData());
        return frame.getByteArrayData();
    }

    private void send(byte[]... chunks) throws IOException {
        // Opens the file in append mode on every call, so each send adds bytes after the earlier
        // ones, as if they had arrived on a line.
        try (FileOutputStream out = new FileOutputStream(line, true)) {
            for (byte[] chunk : chunks) out.write(chunk);
        }
    }

    private String next() throws InterruptedException {
        // Returns null if no update arrives within three seconds, which makes an assertEquals
        // against it fail.
        return speeds.poll(3, TimeUnit.SECONDS);
    }

    @Test
    public void splitAndWholeFramesReachTheListener() throws Exception {
        byte[] frame = canFrame(3000, 1500);
        // Only the first nine bytes go out at first, and no update may appear within 300 ms. The
        // rest then completes the frame, and one update follows: 3000 hundredths gives 30.0 km/h
        // and RPM 1500 comes out as 1500.0.
        send(Arrays.copyOf(frame, 9));
        assertNull(speeds.poll(300, TimeUnit.MILLISECONDS));
        send(Arrays.copyOfRange(frame, 9, frame.length));
        assertEquals("30.0 km/h 1500.0 rpm", next());

        // A second whole frame: 6050 hundredths is 60.5 km/h.
        send(canFrame(6050, 2100));
        assertEquals("60.5 km/h 2100.0 rpm", next());
    }

    @Test
    public void aQueuedPacketsHeaderIsTheBpHeaderAfterTheFrameHeader() {
        ObdPacketQueue queue = new ObdPacketQueue();
        byte[] frame = groupFrame(1, ByteBuffer.allocate(60));
        // Puts in the whole outer frame, yet get() reports the inner BP header, with type GROUP
        // and length 61 (60 + 1) rather than the outer frame's values.
        queue.put(frame, frame.length);
        ObdPacket.Header header = queue.get().getHeader();
        assertEquals(ObdDefines.BP_PACKET_TYPE_GROUP, header.type);
        assertEquals(61, header.length);
    }

    @Test
    public void noiseAndAFrameWithABrokenEndAreSkipped() throws Exception {
        byte[] broken = canFrame(9900, 4000);
        // Overwrites the frame's last byte so its end no longer matches, and sends three loose
        // bytes ahead of it. Both must be skipped, so only the following frame is reported, 1000
        // and 800 as 10.0 km/h and 800.0 rpm, with nothing after it.
        broken[broken.length - 1] = 0x67;
        send(new byte[]{0x13, 0x00, (byte) 0xAA}, broken, canFrame(1000, 800));
        assertEquals("10.0 km/h 800.0 rpm", next());
        assertNull(speeds.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void aD1GroupAfterAD5GroupHasNoSpeedComputed() throws Exception {
        // D1: run time 10 s, distance 500 m, 1500 rpm; a D5 record before it carries no run time
        ByteBuffer d1 = ByteBuffer.allocate(60).order(ByteOrder.LITTLE_ENDIAN);
        // Offsets 4, 8 and 24 hold the run time, the distance and the RPM; 500 m in 10 s would be
        // 180 km/h, yet the expected speed is 0.0.
        d1.putFloat(4, 10f).putFloat(8, 500f).putShort(24, (short) 1500);
        // the CAN frame reports no speed and RPM (0xFFFF), so the groups' values are the ones used
        send(canFrame(0xFFFF, 0xFFFF), groupFrame(ObdDataStructures.GROUP_OBD_D5.index_index, ByteBuffer.allocate(60)),
                groupFrame(ObdDataStructures.GROUP_OBD_D1.index_index, d1));
        // The first update comes from the CAN frame and is discarded. The D5 group then gives 0.0
        // and 0.0, and the D1 group gives 1500.0 rpm with a speed of 0.0.
        next();
        assertEquals("0.0 km/h 0.0 rpm", next());
        assertEquals("0.0 km/h 1500.0 rpm", next());
    }
}
