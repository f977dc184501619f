/*
 * Singleton subclass that points the shared TMapManager binding and authorization logic at the red
 * package name and tags itself with the red type.
 */
package com.ma.pontus.tmap;

import android.content.Context;

public class RedTmapManager extends TMapManager {
    private static final String TAG = RedTmapManager.class.getSimpleName();

    public final static String PACKAGE_NAME = "com.skt.skaf.l001mtm091";

    private static RedTmapManager sInstance = null;


    private RedTmapManager() {
    }

    public static RedTmapManager getInstance() {
        // Created lazily on the first call, and the type is set before any caller gets the
        // instance.
        if (sInstance == null) {
            sInstance = new RedTmapManager();
            sInstance.setTmapType(TMAP_TYPE_RED);
        }
        return sInstance;
    }

    @Override
    public boolean init(Context context, OnTmaplistener listener) {
        return super.init(context, listener, PACKAGE_NAME);
    }
}
