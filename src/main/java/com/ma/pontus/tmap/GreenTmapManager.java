/*
 * Singleton subclass that points the shared TMapManager binding and authorization logic at the
 * green package name and tags itself with the green type.
 */
package com.ma.pontus.tmap;

import android.content.Context;

public class GreenTmapManager extends TMapManager {
    private static final String TAG = GreenTmapManager.class.getSimpleName();

    public final static String PACKAGE_NAME = "com.skt.tmap.ku";

    private static GreenTmapManager sInstance = null;


    private GreenTmapManager() {
    }

    public static GreenTmapManager getInstance() {
        // Created lazily on the first call, and the type is set before any caller gets the
        // instance.
        if (sInstance == null) {
            sInstance = new GreenTmapManager();
            sInstance.setTmapType(TMAP_TYPE_GREEN);
        }
        return sInstance;
    }

    @Override
    public boolean init(Context context, OnTmaplistener listener) {
        return super.init(context, listener, PACKAGE_NAME);
    }
}
