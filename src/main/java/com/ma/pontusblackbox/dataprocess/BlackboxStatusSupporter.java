/*
 * Holds the fixed request frame that asks the device for status, using the shared header and ID.
 */
package com.ma.pontusblackbox.dataprocess;

public class BlackboxStatusSupporter {
    private static String TAG = "BlackboxStatusSupporter";
    public static final byte[] REQUEST_BLACKBOX_STATUS =
            {DataProcessSupporter.HEADER, DataProcessSupporter.ID, (byte) 0x63, 0x00, 0x02, 0x2f};
}
