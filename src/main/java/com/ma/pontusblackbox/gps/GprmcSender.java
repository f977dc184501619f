/*
 * Sends a GPRMC string to BLE at a fixed period while GPS has a fix. A java.util.Timer fires on
 * its own thread and posts sendGprmc to a Handler bound to the Looper of the thread that first
 * called getInstance. That first call must therefore run on a Looper thread, and all sending
 * happens on that thread. sendGprmc takes the string from GprmcHelper and queues its bytes only
 * when the string is non-empty and GpsMonitor reports a fixed status.
 */
package com.ma.pontusblackbox.gps;

import android.os.Handler;
import android.text.TextUtils;

import com.ma.pontus.dataprocess.BleWritingSupporter;
import com.ma.pontus.util.Log;
import com.ma.pontusblackbox.dataprocess.gprmcprocess.GprmcDataSupporter;

import java.util.Timer;
import java.util.TimerTask;

public class GprmcSender {
    private static GprmcSender instance;
    private Timer timer;
    private Handler handler;
    private String TAG;

    private GprmcSender() {
        TAG = getClass().getSimpleName();
        handler = new Handler();
    }

    public static GprmcSender getInstance() {
        if (instance == null) {
            instance = new GprmcSender();
        }
        return instance;
    }

    public void initTimer(long delay, long period) {
        if (timer != null) {
            uninitTimer();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(() -> sendGprmc());
            }
        }, delay, period);
    }

    /**
     * Also stops GprmcHelper's NMEA listener, even when no timer was scheduled.
     */
    public void uninitTimer() {
        if (timer != null) {
            timer.cancel();
            timer.cancel();
            timer = null;
        }
        GprmcHelper.getInstance().stopListener();
    }

    public boolean scheduled() {
        return timer != null;
    }

    private void sendGprmc() {
        // Uses the no-argument getInstance, which returns null until
        // GpsMonitor.getInstance(Context) has run, so nothing is sent before that.
        GpsMonitor gpsMonitor = GpsMonitor.getInstance();
        if (gpsMonitor == null) return;

        GprmcHelper gprmcHelper = GprmcHelper.getInstance();
        String gprmc = gprmcHelper.createGprmcString(gpsMonitor);
        Log.d(TAG, "" + gprmc);

        if (!TextUtils.isEmpty(gprmc) && gpsMonitor.getFixStatus() == GpsMonitor.GPS_FIX_STATUS_FIXED) {
            Log.d(TAG, "GPS_FIX_STATUS_FIXED ================ ");
            BleWritingSupporter.getInstance().addByteArrayToWrite(GprmcDataSupporter.getGprmcBytes(gprmc));
        }
    }

}
