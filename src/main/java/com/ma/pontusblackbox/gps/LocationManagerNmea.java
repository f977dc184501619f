/*
 * A start()/stop() pair attaches three system callbacks at once and detaches them together, and
 * mStarted makes repeated calls do nothing. Listeners can be added before or after start and are
 * never removed. Each system callback goes out to every entry of its list, in the order the
 * entries were added. All three callbacks are bound to the main looper, so the lists are only
 * iterated there.
 */
package com.ma.pontusblackbox.gps;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.ma.pontus.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to the GPS provider of android.location.LocationManager and hands on its NMEA
 * sentences, its locations and its satellite lists to the registered listeners, on the main
 * thread.
 */
public class LocationManagerNmea {
    private static final String TAG = LocationManagerNmea.class.getSimpleName();

    /**
     * Only these two codes reach ILocationListener: 0 with a fresh fix, 1 with null when the GPS
     * provider is switched off.
     */
    public static final int CODE_LOCATION = 0;
    public static final int CODE_PROVIDER_DISABLED = 1;

    private final Context mContext;
    private final LocationManager mLocationManager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * These are plain ArrayLists that the callbacks iterate. Add listeners on the main thread and
     * never from inside a callback, because adding during a for-each throws
     * ConcurrentModificationException.
     */
    private final List<ILocationListener> mLocationListeners = new ArrayList<>();
    private final List<INmeaListener> mNmeaListeners = new ArrayList<>();
    private final List<ISatelliteListener> mSatelliteListeners = new ArrayList<>();
    /**
     * Set only after all three registrations and cleared after all three removals, so repeated
     * start() or stop() calls change nothing.
     */
    private boolean mStarted = false;

    public interface ILocationListener {
        /**
         * code is CODE_LOCATION with a new location, or CODE_PROVIDER_DISABLED with null.
         */
        void onLocation(int code, Location location);
    }

    public interface INmeaListener {
        void onNmea(String nmea);
    }

    public interface ISatelliteListener {
        /**
         * code is the number of satellites used in the fix.
         */
        void onSatellite(int code, ArrayList<Satellite> satellites);
    }

    /**
     * prn holds the GNSS svid and snr the carrier-to-noise density in dB-Hz, both copied as they
     * come from GnssStatus.
     */
    public static class Satellite {
        public final int prn;
        public final float snr;
        public final boolean usedInFix;

        public Satellite(int prn, float snr, boolean usedInFix) {
            this.prn = prn;
            this.snr = snr;
            this.usedInFix = usedInFix;
        }
    }

    private final OnNmeaMessageListener mNmeaMessageListener = new OnNmeaMessageListener() {
        @Override
        public void onNmeaMessage(String message, long timestamp) {
            for (INmeaListener listener : mNmeaListeners) {
                listener.onNmea(message);
            }
        }
    };

    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            for (ILocationListener listener : mLocationListeners) {
                listener.onLocation(CODE_LOCATION, location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        // Nothing is sent when the provider is switched back on; listeners learn it is back only
        // from the next onLocationChanged.
        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
            for (ILocationListener listener : mLocationListeners) {
                listener.onLocation(CODE_PROVIDER_DISABLED, null);
            }
        }
    };

    private final GnssStatus.Callback mGnssStatusCallback = new GnssStatus.Callback() {
        @Override
        public void onSatelliteStatusChanged(GnssStatus status) {
            // A new list is built on each callback and shared by all satellite listeners of that
            // round. With three satellites of which two are used in the fix, each listener gets
            // onSatellite(2, a list of three).
            ArrayList<Satellite> satellites = new ArrayList<>();
            int used = 0;
            for (int i = 0; i < status.getSatelliteCount(); i++) {
                satellites.add(new Satellite(status.getSvid(i), status.getCn0DbHz(i), status.usedInFix(i)));
                if (status.usedInFix(i)) {
                    used++;
                }
            }
            for (ISatelliteListener listener : mSatelliteListeners) {
                listener.onSatellite(used, satellites);
            }
        }
    };

    public LocationManagerNmea(Context context) {
        mContext = context;
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void addLocationListener(ILocationListener listener) {
        mLocationListeners.add(listener);
    }

    public void addNmeaListener(INmeaListener listener) {
        mNmeaListeners.add(listener);
    }

    public void addSatelliteListener(ISatelliteListener listener) {
        mSatelliteListeners.add(listener);
    }

    /**
     * Does nothing while already started or without the fine location permission.
     */
    @SuppressLint("MissingPermission")
    public void start() {
        if (mStarted) {
            return;
        }
        // Checked after mStarted, and mStarted stays false on refusal, so calling start() again
        // once the permission is granted registers normally.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "start(): no location permission");
            return;
        }
        mLocationManager.addNmeaListener(mNmeaMessageListener, mHandler);
        mLocationManager.registerGnssStatusCallback(mGnssStatusCallback, mHandler);
        // A minimum distance of 0 asks for every update at the GpsMonitor interval even while
        // standing still. The Looper argument delivers them on the main thread, like the other two
        // callbacks.
        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, GpsMonitor.UPDATE_INTERVAL_IN_MILLISECONDS, 0,
                mLocationListener, Looper.getMainLooper());
        mStarted = true;
    }

    public void stop() {
        if (!mStarted) {
            return;
        }
        // Removes the same listener instances that start() registered; the final fields keep them
        // identical across calls.
        mLocationManager.removeNmeaListener(mNmeaMessageListener);
        mLocationManager.unregisterGnssStatusCallback(mGnssStatusCallback);
        mLocationManager.removeUpdates(mLocationListener);
        mStarted = false;
    }
}
