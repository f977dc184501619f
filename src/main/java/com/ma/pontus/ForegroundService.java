/*
 * Keeps location updates running inside a foreground service and relays each fix within the app.
 * onCreate gets the LocationManager and, on Android 8 and later, creates the low-importance
 * channel that the foreground notification is posted to. startGpsListener does nothing without
 * ACCESS_FINE_LOCATION. Otherwise it requests updates from whichever of the GPS and network
 * providers exist, and starts GpsMonitor alongside them. stopGpsListener reverses all of this, and
 * onDestroy calls it only while the DataManager flag is true, so that flag must be set on start
 * and cleared on stop.
 */
package com.ma.pontus;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ma.pontus.util.DataManager;
import com.ma.pontus.util.Log;
import com.ma.pontusblackbox.gps.GpsMonitor;

/**
 * Bound by MainActivity. startGpsListener starts the service, puts it in the foreground with a
 * location notification and requests location updates; every location is sent as a local
 * broadcast ACTION_BROADCAST with the Location in EXTRA_LOCATION. stopGpsListener undoes all of
 * it. DataManager's requesting-location-updates flag records whether updates are running.
 */
public class ForegroundService extends Service {
    private static final String TAG = ForegroundService.class.getSimpleName();

    /**
     * Delivered through LocalBroadcastManager, so only receivers registered with that manager in
     * this process get it, and they must filter on this exact action.
     */
    public static final String ACTION_BROADCAST = "com.ma.pontusblackbox3.broadcast";
    public static final String EXTRA_LOCATION = "com.ma.pontusblackbox3.location";

    /**
     * Links the notification built in startGpsListener to the channel created in onCreate; both
     * places must use the same value.
     */
    private static final String CHANNEL_ID = "pontus_location";
    /**
     * Passing the same id on every startForeground call replaces the one ongoing notification
     * instead of adding a second.
     */
    private static final int NOTIFICATION_ID = 12345678;

    /**
     * A single binder is returned to every client. getService hands back this object directly,
     * which works only for clients in the same process.
     */
    private final IBinder mBinder = new LocalBinder();

    private LocationManager mLocationManager;

    public class LocalBinder extends Binder {
        public ForegroundService getService() {
            return ForegroundService.this;
        }
    }

    /**
     * One listener is shared by both providers, so the broadcasts may mix GPS and network fixes,
     * and one removeUpdates call detaches it from both.
     */
    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            Log.d(TAG, "onLocationChanged(): " + location);
            Intent intent = new Intent(ACTION_BROADCAST);
            intent.putExtra(EXTRA_LOCATION, location);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // NotificationChannel exists only from API 26; on older versions the channel id given to
        // the builder is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getApplicationInfo().loadLabel(getPackageManager()), NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the system kills the process, the service is not recreated, so updates stay off until
        // a client calls startGpsListener again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (DataManager.getInstance(getApplicationContext()).getRequestingLocationUpdates()) {
            stopGpsListener();
        }
        super.onDestroy();
    }

    @SuppressLint("MissingPermission")
    public void startGpsListener() {
        // Returning here comes before the flag, the notification and any request, so without
        // permission nothing changes.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "startGpsListener(): no location permission");
            return;
        }
        Log.d(TAG, "startGpsListener()");
        DataManager.getInstance(getApplicationContext()).setRequestingLocationUpdates(true);

        // Started as well as bound, so the updates go on while the activity is away.
        startService(new Intent(getApplicationContext(), ForegroundService.class));
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(getApplicationInfo().loadLabel(getPackageManager()))
                .setSmallIcon(android.R.drawable.ic_menu_mylocation)
                .setOngoing(true)
                .build();
        // From API 29 the location type is passed to startForeground, and it must also be declared
        // for this service in the manifest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }

        // A minimum distance of 0 delivers every update at the interval, even when the device has
        // not moved; a provider that is absent is skipped.
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (mLocationManager.getAllProviders().contains(provider)) {
                mLocationManager.requestLocationUpdates(provider, GpsMonitor.UPDATE_INTERVAL_IN_MILLISECONDS, 0,
                        mLocationListener, Looper.getMainLooper());
            }
        }
        // Checking first keeps repeated calls to startGpsListener from starting the monitor twice.
        if (!GpsMonitor.getInstance(getApplicationContext()).isMonitoring()) {
            GpsMonitor.getInstance(getApplicationContext()).startMonitor();
        }
    }

    public void stopGpsListener() {
        Log.d(TAG, "stopGpsListener()");
        mLocationManager.removeUpdates(mLocationListener);
        GpsMonitor.getInstance(getApplicationContext()).stopMonitor();
        DataManager.getInstance(getApplicationContext()).setRequestingLocationUpdates(false);
        // stopForeground(true) removes the notification and stopSelf ends the started state; a
        // client still bound keeps the service alive until it unbinds.
        stopForeground(true);
        stopSelf();
    }
}
