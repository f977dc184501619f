package com.ma.pontus.dataprocess;

import com.ma.pontus.dataprocess.fileprocess.FileUploadSupporter;
import com.ma.pontus.dataprocess.tmapdataprocess.TMapRunningStatusSupporter;

/**
 * Fixed command frames exchanged with the HUD. Every frame is HEADER 0x21, ID 0x7E, command,
 * payload length N, N payload bytes, checksum (byte sum of everything before it) and TAIL 0x2F.
 *
 * Ids named by other supporters are taken from them (file upload 0x0A/0x07/0x09/0x0B in
 * FileUploadSupporter, unique id response 0x15 in UniqueIdSupporter, navigation running status
 * 0x0F in TMapRunningStatusSupporter). The ids marked "inferred" are named nowhere in this code:
 * they are chosen among unused ids, and their payloads follow the 1 = on / 0 = off convention of
 * the other status frames.
 */
public class HudConstants {

    /**
     * Inferred: command 0x05, the unused id between the version request (0x04) and the update
     * start (0x06) of the setup commands, no payload.
     */
    public static final byte[] REQUEST_TO_RESET = frame(0x05);

    /**
     * Inferred: command 0x0E, payload 1 while an incoming call rings, 0 when it stops.
     */
    public static final byte[] REQUEST_PHONECALL_START = frame(0x0E, 0x01);
    public static final byte[] REQUEST_PHONECALL_STOP = frame(0x0E, 0x00);

    /**
     * Inferred: command 0x10, payload 1 for a GPS fix, 0 without one.
     */
    public static final byte[] REQUEST_GPS_FIXED = frame(0x10, 0x01);
    public static final byte[] REQUEST_GPS_NONFIXED = frame(0x10, 0x00);

    /**
     * The navigation running status frames (0x0F, payload 0 on, 1 off) of
     * TMapRunningStatusSupporter, which the TMap listener sends as the running status.
     */
    public static final byte[] REQUEST_MAPPY_RUNNING_STATUS_ON = TMapRunningStatusSupporter.RUNNING_STATUS_ON;
    public static final byte[] REQUEST_MAPPY_RUNNING_STATUS_OFF = TMapRunningStatusSupporter.RUNNING_STATUS_OFF;

    /**
     * Inferred: command 0x14, the request whose response is the unique id frame 0x15 (response =
     * request + 1, as with the file upload acks), no payload.
     */
    public static final byte[] REQUET_UNIQUE_ID = frame(0x14);

    /**
     * End of a firmware upload and the three acks the HUD answers with, all without payload.
     */
    public static final byte[] REQUEST_END_UPDATE = frame(FileUploadSupporter.COMMAND_UPDATE_FILE_END);
    public static final byte[] RESPONSE_UPDATE_FILE_START_ACK = frame(FileUploadSupporter.COMMAND_UPDATE_FILE_START_ACK);
    public static final byte[] RESPONSE_UPDATE_FILE_ACK = frame(FileUploadSupporter.COMMAND_UPDATE_FILE_BIN_ACK);
    public static final byte[] RESPONSE_UPDATE_FILE_END_ACK = frame(FileUploadSupporter.COMMAND_UPDATE_FILE_END_ACK);

    /**
     * Builds one frame, e.g. frame(0x0A) = 21 7E 0A 00 A9 2F.
     */
    public static byte[] frame(int command, int... payload) {
        byte[] bytes = new byte[payload.length + 6];
        bytes[0] = 0x21;
        bytes[1] = 0x7E;
        bytes[2] = (byte) command;
        bytes[3] = (byte) payload.length;
        for (int i = 0; i < payload.length; i++) {
            bytes[4 + i] = (byte) payload[i];
        }
        byte checkSum = 0;
        for (int i = 0; i < payload.length + 4; i++) {
            checkSum += bytes[i];
        }
        bytes[payload.length + 4] = checkSum;
        bytes[payload.length + 5] = 0x2F;
        return bytes;
    }
}
