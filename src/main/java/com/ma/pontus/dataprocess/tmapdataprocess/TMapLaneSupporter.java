/*
 * Holds the framing constants and byte positions for two lane-info frames, with commands 0x40 and
 * 0x41. The plain lane frame has four framing bytes, a distance byte and a lane-count byte, then a
 * checksum and a tail.
 */
package com.ma.pontus.dataprocess.tmapdataprocess;

public class TMapLaneSupporter {
    private static String TAG = TMapLaneSupporter.class.getSimpleName();

    public static final int HEADER = 0x21;
    public static final int ID = 0x7E;
    public static final int TAIL = 0x2F;


    /* command codes */
    public static final int COMMAND_LANEINFO = 0x40;
    public static final int COMMAND_LANEINFO_SPECIFIC = 0x41;

    public static final int INDEX_HEADER = 0;
    public static final int INDEX_ID = 1;
    public static final int INDEX_COMMAND = 2;
    public static final int INDEX_LEN = 3;
    public static final int INDEX_PAYLOAD = 4;

    public static final int LEN_LANEINFO_PAYLOAD = 2;
    /**
     * 4 framing bytes + LEN_LANEINFO_PAYLOAD (2) + checksum + tail = 8.
     */
    public static final int LEN_LANEINFO = 8;

    public static final int INDEX_LANE_DIST = 4;
    public static final int INDEX_LANE_COUNT = 5;
    public static final int INDEX_LANEINFO_CHECKSUM= 6;
    public static final int INDEX_LANEINFO_TAIL = 7;
    public static byte[] getLaneInfoBytes(TmapData tmapData) {
        return null;
    }

    public static byte[] getLaneInfoSpecificBytes(TmapData tmapData) {
        return null;
    }
}
