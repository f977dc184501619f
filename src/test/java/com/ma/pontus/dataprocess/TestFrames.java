package com.ma.pontus.dataprocess;

/** Frames as the device sends them: 21 7E cmd N payload checksum 2F, checksum = byte sum before it. */
public class TestFrames {
    public static byte[] frame(int command, int... payload) {
        byte[] b = new byte[payload.length + 6];
        b[0] = 0x21;
        b[1] = 0x7E;
        b[2] = (byte) command;
        b[3] = (byte) payload.length;
        for (int i = 0; i < payload.length; i++) {
            b[4 + i] = (byte) payload[i];
        }
        for (int i = 0; i < payload.length + 4; i++) {
            b[payload.length + 4] += b[i];
        }
        b[payload.length + 5] = 0x2F;
        return b;
    }
}
