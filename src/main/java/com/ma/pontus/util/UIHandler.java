package com.ma.pontus.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main (UI) thread from any thread.
 */
public class UIHandler {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        sHandler.post(runnable);
    }
}
