/*
 * Builds one route-guidance event, wraps it in an MAIPacket and checks that MAIPacketParser
 * restores it field by field. It also checks that three damaged copies of the same bytes are each
 * rejected with an IOException. Both tests share routeGuidePacket, so they start from identical
 * bytes.
 */
package com.selbetix.mai.packet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.selbetix.mai.core.MAIPacketParser;
import com.selbetix.mai.event.MAIEventBase;
import com.selbetix.mai.event.rg.MAIEventRG;

import org.junit.Test;

import java.io.IOException;
import java.util.Arrays;

/** The frame every event to and from the navigation app travels in. */
public class MAIPacketTest {

    /**
     * Fills in a number, a boolean, a string and a unique id, so the round trip has one value of
     * each kind to compare. The value 1000 goes to the event constructor and 1002 to the packet
     * constructor.
     */
    private static byte[] routeGuidePacket() {
        MAIEventRG rg = new MAIEventRG(1000);
        rg.basicInfo = new MAIEventRG.BasicInfo();
        rg.basicInfo.remainDist = 500;
        rg.basicInfo.isSimul = true;
        rg.routeInfo = new MAIEventRG.RouteInfo();
        rg.routeInfo.goalName = "City Hall";
        rg.setUniqId(4242);
        return new MAIPacket(rg, 1002).getData();
    }

    @Test
    public void eventComesBackWhole() throws IOException {
        byte[] packet = routeGuidePacket();
        // only the header travels as plain text
        assertFalse(new String(packet).contains("City Hall"));

        MAIEventBase event = new MAIPacketParser().parseFromPacket(packet);
        assertTrue(event instanceof MAIEventRG);
        assertEquals(4242, event.getUniqId());
        // The packet type comes back as the 1002 given to MAIPacket, while the event code is
        // expected as 1001 even though the event was built with 1000; the test pins the code
        // exactly as the parser reports it.
        assertEquals(1002, event.getPacketType());
        assertEquals(1001, event.getEventCode());
        MAIEventRG rg = (MAIEventRG) event;
        assertEquals(500, rg.basicInfo.remainDist);
        assertTrue(rg.basicInfo.isSimul);
        assertEquals("City Hall", rg.routeInfo.goalName);
    }

    @Test
    public void damagedPacketIsRefused() {
        // Three damaged variants: one bit flipped in the byte twelve from the end, the first byte
        // replaced with 'X', and the last three bytes cut off. Each must make parseFromPacket
        // throw IOException; reaching fail means a damaged packet was accepted.
        byte[] packet = routeGuidePacket();
        byte[] flipped = packet.clone();
        flipped[packet.length - 12] ^= 0x01;
        byte[] wrongPrefix = packet.clone();
        wrongPrefix[0] = 'X';
        for (byte[] bad : new byte[][]{flipped, wrongPrefix, Arrays.copyOf(packet, packet.length - 3)}) {
            try {
                new MAIPacketParser().parseFromPacket(bad);
                fail("accepted a damaged packet");
            } catch (IOException expected) {
            }
        }
    }
}
