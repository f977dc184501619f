/*
 * Tracks whether the GPS provider currently has a fix, and keeps the last GPS location.
 * startMonitor registers a GNSS status callback and a location listener. Each location update
 * stores the location together with a SystemClock.elapsedRealtime stamp. Each satellite status
 * change judges the fix by the age of that stamp and notifies the OnGpsStatusListener only when
 * the fix status changes. Provider enable and disable events update the on/off state, and a
 * disable also clears the stored location and fix status. The class also saves and loads a last
 * location through SharedPreferences, and reads providers' last known locations directly.
 */
package com.ma.pontusblackbox.gps;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.core.content.ContextCompat;

import com.ma.pontus.util.Log;
import com.ma.pontusblackbox.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GpsMonitor {
    private static final String TAG = GpsMonitor.class.getSimpleName();
    private static GpsMonitor sInstance = null;

    /**
     * Creates the instance on the first call, using the application context; later calls ignore
     * their argument.
     */
    public static GpsMonitor getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GpsMonitor(context);
        }
        return sInstance;
    }

    /**
     * Returns null until getInstance(Context) has been called once.
     */
    public static GpsMonitor getInstance() {
        return sInstance;
    }

    private Context mContext = null;
    private Location mLastLocation = null;
    private boolean isGPSFix = false;
    /**
     * Starts as UNKNOWN, so the first satellite report always fires onGpsFixed or onGpsNonFixed
     * when a listener is set.
     */
    private int mFixStatus = GPS_FIX_STATUS_UNKNOWN;
    /**
     * elapsedRealtime milliseconds of the last stored location, or 0 after a reset;
     * onSatelliteStatus compares it against the clock.
     */
    private long mLastLocationMillis = 0;
    private MyGPSCallback mGpsCallback = null;
    private MyLocationListener mLocationListener = null;
    /**
     * Starts as UNKNOWN so the first enable or disable event is acted on; later events repeating
     * the same state are ignored.
     */
    private int mGpsOnOff = GPS_ON_OFF_UNKNOWN;
    private GpsMonitor.OnGpsStatusListener mOnGpsStatusListener = null;

    private GpsMonitor(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Minimum time between GPS location updates; the minimum distance is passed as 0.
     */
    public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 3000;

    /**
     * Only onSatelliteStatusChanged adds behaviour. It drives the fix check, so the fix status
     * changes only when the GNSS engine reports satellite status.
     */
    private class MyGPSCallback extends GnssStatus.Callback {
        @Override
        public void onStarted() {
            super.onStarted();
        }

        @Override
        public void onStopped() {
            super.onStopped();
        }

        @Override
        public void onFirstFix(int ttffMillis) {
            super.onFirstFix(ttffMillis);
        }

        @Override
        public void onSatelliteStatusChanged(GnssStatus status) {
            super.onSatelliteStatusChanged(status);
            onSatelliteStatus();
        }

    }

    private class MyLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            if (location == null) return;
            // The stamp uses elapsedRealtime, not the fix's own time, so the 10-second window is
            // measured from when the update arrived.
            long lastLocationMillis = SystemClock.elapsedRealtime();
            setLastLocation(location, lastLocationMillis);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
            if (provider.equals(LocationManager.GPS_PROVIDER)) {
                if (mGpsOnOff == GPS_ON) return;

                mGpsOnOff = GPS_ON;
                if (mOnGpsStatusListener != null) {
                    mOnGpsStatusListener.onGpsOn();
                } else {
                    Log.d(TAG, "onProviderEnabled(): mOnGpsStatusListener == null");
                }
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            if (provider.equals(LocationManager.GPS_PROVIDER)) {
                if (mGpsOnOff == GPS_OFF) return;
                mGpsOnOff = GPS_OFF;

                // Clears the location before notifying, so a listener reacting to onGpsOff sees no
                // last location and an UNKNOWN status.
                reinitWhenGpsOff();

                if (mOnGpsStatusListener != null) {
                    mOnGpsStatusListener.onGpsOff();
                } else {
                    Log.d(TAG, "onProviderDisabled(): mOnGpsStatusListener == null");
                }
            }
        }
    }

    /**
     * Example: a location stored at elapsed 100000 counts as fixed at 108000 (age 8000) and as
     * non-fixed at 111000 (age 11000). With no stored location, isGPSFix keeps its previous value.
     */
    private void onSatelliteStatus() {
        // A fix is assumed while the last location is younger than 10 seconds
        if (getLastLocation() != null) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            isGPSFix = (elapsedRealtime - getLastLocationMillis()) < 10000;
        }
        if (isGPSFix) {
             Log.d(TAG, "==location isGPSFix[Fixed]");
            // The listener is called only on a transition, not on every status report.
            if (mFixStatus != GPS_FIX_STATUS_FIXED) {
                mFixStatus = GPS_FIX_STATUS_FIXED;
                if (mOnGpsStatusListener != null)
                    mOnGpsStatusListener.onGpsFixed();
            }
        } else {
            Log.d(TAG, "==location isGPSFix[Non Fixed]");
            if (mFixStatus != GPS_FIX_STATUS_NONFIXED) {
                mFixStatus = GPS_FIX_STATUS_NONFIXED;
                if (mOnGpsStatusListener != null)
                    mOnGpsStatusListener.onGpsNonFixed();
            }
        }
    }

    /**
     * Resets to UNKNOWN rather than NONFIXED, so the next satellite report triggers a notification
     * whichever way it goes.
     */
    private void reinitWhenGpsOff() {
        setLastLocation(null, 0);
        isGPSFix = false;
        mFixStatus = GPS_FIX_STATUS_UNKNOWN;
    }

    /**
     * Holds one listener: a new one replaces the old, and null turns notifications off.
     */
    public void setOnGpsFixStatusListener(OnGpsStatusListener listener) {
        mOnGpsStatusListener = listener;
    }

    @SuppressLint("MissingPermission")
    public boolean startMonitor() {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

        // Both fine and coarse permissions are required; if either is missing, nothing is
        // registered and false is returned.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "==location startMonitor()");
            mGpsCallback = new MyGPSCallback();
            locationManager.registerGnssStatusCallback(mGpsCallback, null);
            mLocationListener = new MyLocationListener();
            // This requestLocationUpdates overload delivers callbacks on the calling thread's
            // Looper, so startMonitor must be called from a Looper thread.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    UPDATE_INTERVAL_IN_MILLISECONDS, 0, mLocationListener);
            return true;
        } else {
            Log.d(TAG, "==location startMonitor(): No Permissions");
            return false;
        }
    }

    /**
     * Each unregister is null-checked, so this may be called before startMonitor or more than
     * once. The stored location and fix status are kept.
     */
    public void stopMonitor() {
        Log.d(TAG, "==location stopMonitor()");
        final LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (mGpsCallback != null) {
            locationManager.unregisterGnssStatusCallback(mGpsCallback);
        }

        if (mLocationListener != null) {
            locationManager.removeUpdates(mLocationListener);
        }

        mGpsCallback = null;
        mLocationListener = null;
    }

    public int getFixStatus() {
        return mFixStatus;
    }

    /**
     * True from a startMonitor call that had permissions until stopMonitor.
     */
    public boolean isMonitoring() {
        return mGpsCallback != null;
    }

    public void setLastLocation(Location lastLocation, long lastLocationMillis) {
        mLastLocation = lastLocation;
        mLastLocationMillis = lastLocationMillis;
    }

    public Location getLastLocation() {
        return mLastLocation;
    }

    public long getLastLocationMillis() {
        return mLastLocationMillis;
    }

    /**
     * Changes only the stamp, which shifts the 10-second fix window without changing the location.
     */
    public void setLastLocationMillis(long lastLocationMillis) {
        mLastLocationMillis = lastLocationMillis;
    }

    public interface OnGpsStatusListener {
        void onGpsFixed();

        void onGpsNonFixed();

        void onGpsOn();

        void onGpsOff();
    }

    public static int GPS_ON_OFF_UNKNOWN = -1;
    public static int GPS_ON = 1;
    public static int GPS_OFF = 0;
    public static int GPS_FIX_STATUS_UNKNOWN = -1;
    public static int GPS_FIX_STATUS_FIXED = 1;
    public static int GPS_FIX_STATUS_NONFIXED = 0;

    //ACC Off Location
    locationACCOFF location = new locationACCOFF();

    public static class locationACCOFF {
        public float latitudeACCOFF;
        public float longitudeACCOFF;
        public String timeACCOFF;
    }

    /**
     * location must be non-null. The time is formatted in the default time zone and locale, and
     * the coordinates are narrowed to float, which keeps about seven significant digits. Uses
     * MainActivity.sContext rather than mContext; commit writes synchronously.
     */
    public void saveLastLocationACCOff(Location location) {

        Log.d("PersistentService", "saveLastLocationACCOff(), SAVE START");

        Date gpsTime = new Date(location.getTime());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String save_GPS_time = "";
        save_GPS_time += formatter.format(gpsTime);

        float save_latitude = (float) location.getLatitude();
        float save_longitude = (float) location.getLongitude();

        SharedPreferences preferences;
        SharedPreferences.Editor editor;
        preferences = MainActivity.sContext.getSharedPreferences("LocationPref", Context.MODE_PRIVATE);
        editor = preferences.edit();

        editor.putFloat("Latitude", save_latitude);
        editor.putFloat("Longitude", save_longitude);
        editor.putString("Time", save_GPS_time);

        editor.commit();

        Log.d("PersistentService", "saveGPStoFile(), SAVE SUCCESS");
        Log.d("PersistentService", "saveGPStoFile(), " +
                "Latitude : " + save_latitude + " / Longitude : " + save_longitude);


    }
    /**
     * Missing keys load as 0.0 coordinates and an empty time.
     */
    public locationACCOFF loadLastLocationACCOff() {

        Log.d("PersistentService", "loadLastLocationACCOff(), LOAD START");

        SharedPreferences preferences;
        preferences = MainActivity.sContext.getSharedPreferences("LocationPref", Context.MODE_PRIVATE);

        location.latitudeACCOFF = preferences.getFloat("Latitude", 0.0f);
        location.longitudeACCOFF = preferences.getFloat("Longitude", 0.0f);
        location.timeACCOFF = preferences.getString("Time", "");

        Log.d("PersistentService", "getGPS(), after preference");
        Log.d("PersistentService", "getGPS(), Time : " + location.timeACCOFF + " / latitude " + location.latitudeACCOFF + " / longitude : " + location.longitudeACCOFF);

        return location;
    }

    /**
     * Checks only coarse permission and returns the network provider's cached last location.
     * Returns null when there is none or permission is missing; no new request is started.
     */
    @SuppressLint("MissingPermission")
    public Location getNetworkBasedLocation() {

        Location location = null;
        LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

        return location;
    }

    /**
     * Returns the GPS provider's cached last location under the coarse-permission check alone.
     * GprmcHelper.onNmea reads this, not mLastLocation.
     */
    @SuppressLint("MissingPermission")
    public Location getGPSBasedLocation() {

        Location location = null;
        LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);

        return location;
    }
}
