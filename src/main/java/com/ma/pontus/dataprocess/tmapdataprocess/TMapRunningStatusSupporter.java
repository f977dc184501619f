/*
 * Holds constants and four fixed 7-byte frames, two for running status and two for routing status,
 * that callers send as they stand instead of building them per call. Each frame is laid out by the
 * index constants: four framing bytes, a one-byte payload, a checksum and a tail.
 */
package com.ma.pontus.dataprocess.tmapdataprocess;

public class TMapRunningStatusSupporter {
    private static final String TAG = TMapRunningStatusSupporter.class.getSimpleName();

    public static final int HEADER = 0x21;
    public static final int ID = 0x7E;
    public static final int TAIL = 0x2F;
    public static final int LEN_PAYLOAD_RUNNING_STATUS = 0x01;
    /**
     * 4 framing bytes + 1 payload + checksum + tail = 7, with INDEX_TAIL_RUNNING_STATUS (6) as the
     * last slot.
     */
    public static final int LEN_BYTES_APPLY = 0x07;

    public static final int INDEX_HEADER = 0;
    public static final int INDEX_ID = 1;
    public static final int INDEX_COMMAND = 2;
    public static final int INDEX_DATA_LEN = 3;
    public static final int INDEX_PAYLOAD = 4;
    public static final int INDEX_CHECKSUM_RUNNING_STATUS = 5;
    public static final int INDEX_TAIL_RUNNING_STATUS = 6;

    /**
     * These are public mutable arrays, so a caller that writes into one changes it for every later
     * sender.
     */
    public static final byte[] RUNNING_STATUS_ON = new byte[] {0x21, 0x7E, 0x0F, 0x01, 0x00, (byte) 0xAF, 0x2F};

    public static final byte[] RUNNING_STATUS_OFF = new byte[] {0x21, 0x7E, 0x0F, 0x01, 0x01, (byte) 0xB0, 0x2F};

    /* It is for routing on/off */
    public static final byte[] RUNNING_ROUTING_STATUS_ON = new byte[] {0x21, 0x7E, 0x61, 0x01, 0x00, 0x01, 0x2F};
    public static final byte[] RUNNING_ROUTING_STATUS_OFF = new byte[] {0x21, 0x7E, 0x61, 0x01, 0x01, 0x02, 0x2F};
}
