package com.ma.pontus.dataprocess.dtcprocess;

import com.google.gson.Gson;
import com.ma.pontus.util.Log;
import com.ma.pontusblackbox.AppConfigs;
import com.ma.pontusblackbox.MainActivity;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns the two-byte codes read from the HUD into DTC names and looks their descriptions up in the
 * failure table (raw JSON AppConfigs.FILE_JSON_FAILURE: an array of {"code", "description"}).
 */
public class DtcSupporter {
    private static final String TAG = DtcSupporter.class.getSimpleName();
    private static final char[] SYSTEMS = {'P', 'C', 'B', 'U'};

    private static Map<String, DtcObject> sTable;

    public static class DtcObject {
        public String code;
        public String description;
    }

    /**
     * One object per two-byte code, in order. A code missing from the table keeps an empty
     * description.
     */
    public static DtcObject[] findDtc(byte[] codes) {
        if (codes == null) {
            return new DtcObject[0];
        }
        Map<String, DtcObject> table = getTable();
        DtcObject[] dtcObjects = new DtcObject[codes.length / 2];
        for (int i = 0; i < dtcObjects.length; i++) {
            String code = toCodeString(codes[2 * i], codes[2 * i + 1]);
            DtcObject found = table.get(code);
            dtcObjects[i] = new DtcObject();
            dtcObjects[i].code = code;
            dtcObjects[i].description = (found == null || found.description == null) ? "" : found.description;
        }
        return dtcObjects;
    }

    /**
     * SAE J2012 form: the top two bits pick the system letter, then four hex digits, e.g. 01 00
     * gives P0100 and C1 23 gives U0123.
     */
    private static String toCodeString(byte high, byte low) {
        int value = ((high & 0xFF) << 8) | (low & 0xFF);
        return SYSTEMS[(value >> 14) & 0x03] + String.format("%04X", value & 0x3FFF);
    }

    private static synchronized Map<String, DtcObject> getTable() {
        if (sTable == null) {
            sTable = new HashMap<>();
            try (InputStreamReader reader = new InputStreamReader(MainActivity.sContext.getResources()
                    .openRawResource(AppConfigs.FILE_JSON_FAILURE), StandardCharsets.UTF_8)) {
                DtcObject[] objects = new Gson().fromJson(reader, DtcObject[].class);
                if (objects != null) {
                    for (DtcObject object : objects) {
                        sTable.put(object.code, object);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "getTable(): cannot read the failure table " + e);
            }
        }
        return sTable;
    }
}
