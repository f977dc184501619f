/*
 * Sends NMEA sentences from LocationManagerNmea to a connected BLE device and tracks speed while
 * an ecall window is armed. getInstance creates one instance on first use, and that instance
 * registers itself for NMEA, location and satellite callbacks. startListener must run before any
 * sentences arrive. onNmea rebuilds matching sentences with a new checksum, converts them with
 * GprmcDataSupporter and queues the bytes on BleWritingSupporter, but only while BleCenter reports
 * a connected device. resetEcallCount arms the ecall flag; onNmea then counts fast GPS readings
 * and stops the status timer once enough of them build up. The flag and the counter are static and
 * shared by every caller.
 */
package com.ma.pontusblackbox.gps;

import android.hardware.GeomagneticField;
import android.location.Location;

import com.ma.pontus.ble.BleCenter;
import com.ma.pontus.ble.BleInterfaces;
import com.ma.pontus.dataprocess.BleWritingSupporter;
import com.ma.pontus.util.Log;
import com.ma.pontusblackbox.MainActivity;
import com.ma.pontusblackbox.dataprocess.gprmcprocess.GprmcDataSupporter;
import com.ma.pontusblackbox.phone.PhoneSMSManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class GprmcHelper implements
        LocationManagerNmea.ILocationListener, LocationManagerNmea.INmeaListener, LocationManagerNmea.ISatelliteListener {
    private static final String LOG_PREFIX = "";
    private static final String TAG = "";

    private static final String FORMAT_TIME = "";
    private static final String FORMAT_DATE = "";

    private Timer mStatusTimer;
    private static GprmcListener mCurrentPresenter;
    /**
     * Creates the instance on the first call. The constructor reads MainActivity.sContext and
     * BleCenter, so both must be ready before then.
     */
    public static GprmcHelper getInstance() {
        if(instance == null)
            instance = new GprmcHelper();
        return instance;
    }
    public static GprmcHelper instance;
    private LocationManagerNmea mLocationManager;
    BleInterfaces.BleController bleController;
    /**
     * ecallStart is set by resetEcallCount and cleared by onNmea, either when there is no GPS
     * location or after enough fast readings; count keeps the running total of those readings.
     */
    private static boolean ecallStart;
    private static int count;
    private String mGPRMC = "";
    public void setCurrentPresenter(GprmcListener presenter) {
        GprmcHelper.mCurrentPresenter = presenter;
    }

    /**
     * Replaces any running status timer. The task queues an empty byte array for BLE writing,
     * starts PhoneSMSManager's timer with 20000 ms and then cancels this timer. It therefore fires
     * once after delay, whatever the period.
     */
    public void initTimer(long delay, long period) {
        if (mStatusTimer != null) {
            uninitTimer();
        }
        mStatusTimer = new Timer();
        mStatusTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                BleWritingSupporter.getInstance().addByteArrayToWrite(new byte[]{});
                PhoneSMSManager.getInstance(MainActivity.sContext).initTimer(20000L);
                uninitTimer();
            }
        }, delay, period);
    }

    public void uninitTimer() {
        if (mStatusTimer != null) {
            mStatusTimer.cancel();
            mStatusTimer = null;
        }
    }

    /**
     * Registers this object for NMEA, location and satellite callbacks from a single
     * LocationManagerNmea built on MainActivity.sContext.
     */
    private GprmcHelper(){
        if(mLocationManager == null){
            mLocationManager = new LocationManagerNmea(MainActivity.sContext);
            mLocationManager.addNmeaListener(this);
            mLocationManager.addLocationListener(this);
            mLocationManager.addSatelliteListener(this);
        }
        bleController = BleCenter.getInstance();
    }

    public void startListener() {
        mLocationManager.start();
    }
    public void stopListener() {
        if (mLocationManager != null) {
            mLocationManager.stop();
        }
    }

    @Override
    public void onLocation(int code, Location location) {
    }

    @Override
    public void onNmea(String nmea) {
        if( nmea.contains("")) {
            nmea = nmea.replaceAll("", "");
            // Drop the leading '$' and the trailing checksum, then rebuild the sentence with a new checksum
            int start = 1;
            // end drops the last five characters. For a 70-character sentence, substring(1, 65)
            // keeps 64 characters, which are then checksummed and given a '$' prefix again.
            int end = nmea.length() - 5;
            nmea = nmea.substring(start, end);
            nmea = "$" + nmea + createChecksumString(nmea);
            // Sentences are dropped, not buffered, while no BLE device is connected.
            if(bleController.isDeviceConnected()) {
                byte[] gprmcByte = GprmcDataSupporter.getGprmcBytes(nmea);
                BleWritingSupporter.getInstance().addByteArrayToWrite(gprmcByte);
            }
        }
        else if(nmea.contains("")){
            if(bleController.isDeviceConnected()) {
                byte[] gprmcByte = GprmcDataSupporter.getGprmcBytes(nmea);
                BleWritingSupporter.getInstance().addByteArrayToWrite(gprmcByte);
            }
        }

        // While ecall is armed, every sentence triggers a check of the GPS provider's last known
        // location, not of the sentence's own contents.
        if(ecallStart) {
            Location location = GpsMonitor.getInstance(MainActivity.sContext).getGPSBasedLocation();
            // A missing location disarms ecall but leaves both the status timer and count
            // unchanged.
            if(location == null) {
                Log.e(TAG, "[GD3000] location is null");
                ecallStart = false;
                return;
            }
            else{
                // Location speed is in m/s, so multiplying by 3.6 gives km/h: 2 m/s becomes 7.2
                // km/h and counts as fast.
                double speed = (double)location.getSpeed()*3.6;

                if(speed > 5.0) {
                    // Slow readings don't reset count, so it is a running total. The sixth fast
                    // reading (count 6 > 5) cancels the status timer and disarms ecall.
                    count++;
                    if (count > 5) {
                        uninitTimer();
                        count = 0;
                        ecallStart = false;
                    }
                }
            }
        }
    }

    @Override
    public void onSatellite(int code, ArrayList<LocationManagerNmea.Satellite> satellites) {    }


    /**
     * Returns the stored mGPRMC string; the gpsMonitor argument is not read.
     */
    public String createGprmcString(GpsMonitor gpsMonitor) {
        return mGPRMC;
    }

    /**
     * Formats the fix time, which is in epoch milliseconds, in the device's default time zone.
     * Returns empty when there is no last location.
     */
    private String createTimeString(GpsMonitor gpsMonitor) {
        String retVal = "";
        Location location = gpsMonitor.getLastLocation();
        if (location != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(location.getTime());
            SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_TIME, Locale.US);
            retVal = sdf.format(calendar.getTime());
        }
        return retVal;
    }

    private String createStatusString(GpsMonitor gpsMonitor) {
        String retVal = "";
        if (gpsMonitor.getFixStatus() == (GpsMonitor.GPS_FIX_STATUS_NONFIXED)) {
            retVal = "";
        } else {
            retVal = "";
        }
        return retVal;
    }

    /**
     * Writes each coordinate as its absolute value, narrowed to float, followed by a suffix chosen
     * by its sign; a value of exactly 0 takes the second suffix. Without a location it writes
     * placeholder commas instead.
     */
    private String createLatLngString(GpsMonitor gpsMonitor) {
        Location location = gpsMonitor.getLastLocation();
        StringBuilder sb = new StringBuilder();
        if (null != location) {
            String dmsLatitude = String.format(Locale.US, "", Math.abs((float) location.getLatitude()));
            dmsLatitude += location.getLatitude() > 0 ? "" : "";
            sb.append(dmsLatitude);

            String dmsLongitude = String.format(Locale.US, "", Math.abs((float) location.getLongitude()));
            dmsLongitude += location.getLongitude() > 0 ? "" : "";
            sb.append(dmsLongitude);
        } else {
            sb.append(",,,");
        }
        return sb.toString();
    }

    private String createSpeedString(GpsMonitor gpsMonitor) {
        String retVal = "";
        Location location = gpsMonitor.getLastLocation();
        if (location != null && location.hasSpeed()) {
            // m/s -> km/h -> knots
            double knot = 0.54 * (location.getSpeed() * 3600.0 / 1000.0);
            // A bearing of 0 or less sets the speed to zero as well as the course, even while the
            // device is moving.
            if (location.getBearing() <= 0.0)
                knot = 0.0;
            retVal = String.format(Locale.US, "", knot);
        }
        return retVal;
    }

    private String createCourseString(GpsMonitor gpsMonitor) {
        String retVal = "";
        Location location = gpsMonitor.getLastLocation();
        // Without a bearing the course field stays empty.
        if (location != null && location.hasBearing()) {
            double angle = location.getBearing();
            if (location.getBearing() <= 0.0)
                angle = 0.0;
            retVal = String.format(Locale.US, "", angle);
        }
        return retVal;
    }

    private String createDateString(GpsMonitor gpsMonitor) {
        String retVal = "";
        Location location = gpsMonitor.getLastLocation();
        if (location != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(location.getTime());
            SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_DATE, Locale.US);
            retVal = sdf.format(calendar.getTime());
        }
        return retVal;
    }

    /**
     * Computes declination for the fix position and altitude but at the current clock time, not
     * the fix time. Its sign chooses the suffix written after the absolute value.
     */
    private String createMagneticVaritationString(GpsMonitor gpsMonitor) {
        String retVal = "";
        Location location = gpsMonitor.getLastLocation();
        if (location != null) {
            GeomagneticField field = new GeomagneticField(
                    (float) location.getLatitude(),
                    (float) location.getLongitude(),
                    (float) location.getAltitude(),
                    System.currentTimeMillis()
            );
            float declination = field.getDeclination();
            String magneticVaritation = String.format(Locale.US, "", Math.abs(declination));
            magneticVaritation += declination > 0 ? "" : "";
            retVal = magneticVaritation;
        } else {
            retVal = ",,";
        }
        return retVal;
    }

    private String createChecksumString(String str) {
        if (str == null) {
            Log.d(TAG, "createChecksumString(): string == null");
            return null;
        }
        // Byte-wise sum of all characters
        byte checksum = 0;
        for (int i = 0; i < str.length(); i++) {
            // The sum wraps as a signed byte: 'A' (65) plus 'B' (66) is 131, which is stored as
            // -125.
            checksum += (byte) str.charAt(i);
        }
        return "" + "*" + String.format("", checksum);
    }

    /**
     * Arms ecall tracking with the count back at zero; onNmea then checks speed on every sentence
     * that follows.
     */
    public void resetEcallCount(){
        ecallStart = true;
        count = 0;
        return;
    }
}
