/*
 * A logging facade. d, e, w and i each check a global switch and an optional tag whitelist, then
 * write to the Android log and pass the same level letter, tag and message to appendLog.
 * deleteOldFile removes files under LOG_PATH whose names carry a number more than one below a
 * given number, and it remembers the last number it ran for.
 */
package com.ma.pontus.util;

import java.io.File;
import java.io.FilenameFilter;

public class Log {
    public static final String ERROR = "E";
    public static final String WARN = "W";
    public static final String INFO = "I";
    public static final String DEBUG = "D";
    public static final String VERBOSE = "V";

    private static final boolean enableLog = true;
    private static final boolean writeLogFile = false;
    private static String LOG_PATH = "/sdcard/Download/com.ma.pontusblackbox3" + File.separator + "Log/";
    private static String LOG_FILE_NAME = "com.ma.pontusblackbox3_LOG";
    private static String LOG_FILE_EXT = ".log";

    private static int deleteDate = -1;
    /**
     * While this is null every tag passes; once it is set, only tags equal to one of its entries
     * are logged.
     */
    private static String[] TAGS = null; // default: TAGS=null

    private static boolean checkTag(String tag) {
        // A null list means no filtering.
        if (TAGS == null) return true;

        boolean bPass = false;
        for (String s : TAGS) {
            if (s.equals(tag)) bPass = true;
        }
        return bPass;
    }

    public static void d(String tag, String msg) {
        if (!enableLog) return;
        if (!checkTag(tag)) return;

        android.util.Log.d(tag, msg);
        appendLog(Log.DEBUG, tag, msg);
    }

    public static void e(String tag, String msg) {
        if (!enableLog) return;
        if (!checkTag(tag)) return;

        android.util.Log.e(tag, msg);
        appendLog(Log.ERROR, tag, msg);
    }

    public static void w(String tag, String msg) {
        if (!enableLog) return;
        if (!checkTag(tag)) return;

        android.util.Log.w(tag, msg);
        appendLog(Log.WARN, tag, msg);
    }

    public static void i(String tag, String msg) {
        if (!enableLog) return;
        if (!checkTag(tag)) return;

        android.util.Log.i(tag, msg);
        appendLog(Log.INFO, tag, msg);
    }

    private static void deleteOldFile(String dateString) {

        // The first eight characters of dateString must form an int; otherwise parseInt throws,
        // and nothing here catches it.
        int date = Integer.parseInt(dateString.substring(0, 8));
        // A repeated call with the same leading number skips the scan, so the directory is read at
        // most once per distinct value.
        if (deleteDate == date) return;

        deleteDate = date;

        File file = new File(LOG_PATH);
        final File[] files = file.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.startsWith(LOG_FILE_NAME);
            }
        });
        // listFiles returns null when the directory is missing or unreadable.
        if (files == null) return;

        for (int i = 0; i < files.length; i++) {
            // Only names longer than the bare prefix plus extension are considered for the
            // eight-character slice read next.
            if (files[i].getName().length() > (LOG_FILE_NAME.length() + LOG_FILE_EXT.length())) {
                try {
                    // Reads the eight characters that follow the prefix and one separator
                    // character, so names are expected as prefix, separator, eight digits, then
                    // the rest.
                    int d = Integer.parseInt(files[i].getName().substring((LOG_FILE_NAME.length() + 1), (LOG_FILE_NAME.length() + 9)));

                    // The check uses raw ints. With date 100, a file carrying 98 is deleted and
                    // one carrying 99 is kept.
                    if (d < date - 1) {
                        files[i].delete();

                    }
                    System.out.println("file: " + files[i]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    private static void appendLog(String type, String tag, String msg) {

    }

}
