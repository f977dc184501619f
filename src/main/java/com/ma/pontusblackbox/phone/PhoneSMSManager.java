/*
 * Sends an emergency SMS to a number held in shared preferences, and can arm a one-shot timer that
 * brings the app forward and opens the emergency-send screen. getInstance keeps one instance bound
 * to the first Context given, and initTimer needs that Context to be an Activity. sendSms puts the
 * geocoded street address of the network location before the stored message, sends it, and
 * registers two result receivers once; the sent receiver cancels any pending timer when a result
 * arrives. The enable flag, number and message live in preferences, apart from the in-memory
 * fields behind setPhoneNumber and setPhoneMessage.
 */
package com.ma.pontusblackbox.phone;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.preference.PreferenceManager;
import android.telephony.SmsManager;

import com.ma.pontus.MvpSwitcher;
import com.ma.pontus.util.Log;
import com.ma.pontusblackbox.MainActivity;
import com.ma.pontusblackbox.gps.GpsMonitor;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PhoneSMSManager {
    private static final String TAG = "PhoneSMSManager";
    private static final String LOG_PREFIX = "[GD3000] ";
    private static PhoneSMSManager sInstance;

    private Context mContext = null;
    private String phoneNumber = "";
    private String PhoneMessage = "";
    SmsManager mSMSManager;
    private SharedPreferences prefs = null;

    private Timer mStatusTimer;
    /**
     * Makes sendSms register the two result receivers only on the first send.
     */
    private boolean mReceiversRegistered = false;

    private PhoneSMSManager(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        mContext = context;
    }

    public static PhoneSMSManager getInstance(Context context) {
        // Created once, so the Context passed on later calls is ignored.
        if (sInstance == null) {
            sInstance = new PhoneSMSManager(context);
        }
        return sInstance;
    }

    /**
     * Cancels any earlier timer first, so only one countdown is pending; interval is a delay in
     * milliseconds before a single run, not a repeat period.
     */
    public void initTimer(long interval) {
        uninitTimer();
        mStatusTimer = new Timer();
        mStatusTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                ((Activity)mContext).runOnUiThread(new Runnable() {
                    public void run() {
                        // Checked when the timer fires rather than when it is armed, so turning
                        // the feature off during the countdown suppresses the screen.
                        if (isEcallEnable() == false)
                            return;

                        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
                        // Looks at up to 100 tasks and moves each one whose top activity is from
                        // this package to the front before the view switch.
                        List<ActivityManager.RunningTaskInfo> runningTaskInfoList =  activityManager.getRunningTasks(100);

                        if(!runningTaskInfoList.isEmpty()) {
                            int size = runningTaskInfoList.size();
                            for(int i=0;i<size;i++) {
                                ActivityManager.RunningTaskInfo runningTaskInfo = runningTaskInfoList.get(i);
                                if(runningTaskInfo.topActivity.getPackageName().equals(mContext.getPackageName())) {
                                    activityManager.moveTaskToFront(runningTaskInfo.id, 0);
                                }
                            }
                        }

                        MvpSwitcher.getInstance().goEcallSendView();
                    }
                });
            };
        }, interval);
    }

    /**
     * Does nothing when no timer is armed; a cancelled Timer cannot be scheduled again, so
     * initTimer builds a new one.
     */
    public void uninitTimer() {
        if(mStatusTimer != null) {
            mStatusTimer.cancel();
            mStatusTimer = null;
        }
    }

    //==================================================================================================
    // Interface
    //==================================================================================================
    public void setPhoneNumber(String num) {
        // Sets only the in-memory field; sendSms reads the preference written by set_Phone_Number.
        phoneNumber = num;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    //===========================================================
    public void setPhoneMessage(String message) {
        PhoneMessage = message;
    }

    public String getPhoneMessage() {
        return PhoneMessage;
    }

    public void sendSms() {
        mSMSManager = SmsManager.getDefault();
        // These locals hide the fields of the same names, so the values come from preferences.
        String phoneNumber = get_Phone_Number();
        String PhoneMessage = get_Phone_Message();
        GpsMonitor gpsMonitor = GpsMonitor.getInstance(MainActivity.sContext);
        // With no network location the stored message is sent without an address.
        Location loc = gpsMonitor.getNetworkBasedLocation();

        if (loc == null) {
            Log.e(TAG, LOG_PREFIX + "location is null");
        } else {
            float fLon   = (float) loc.getLongitude();
            float fLat   = (float) loc.getLatitude();
            Geocoder gc = new Geocoder(mContext);
            try {
                // Asks for at most one address; its first line goes before a newline and the
                // stored message, and an IOException leaves the message unchanged.
                List<Address> addressList = gc.getFromLocation(fLat, fLon, 1);
                if (addressList != null && !addressList.isEmpty()) {
                    String life_address = addressList.get(0).getAddressLine(0).toString();
                    PhoneMessage = life_address + " \n" + get_Phone_Message();
                }
            } catch (IOException e) {
            }
        }

        // The empty checks run after geocoding, so an empty stored message is still sent when an
        // address was found, because the text then holds the address and newline.
        if (phoneNumber.isEmpty() == true) {
            return;
        }

        if (PhoneMessage.isEmpty() == true) {
            return;
        }

        // Both use request code 0 but differ by action, so they stay separate PendingIntents;
        // setPackage keeps the broadcasts inside this app.
        PendingIntent sentIntent = PendingIntent.getBroadcast(MainActivity.sContext, 0, new Intent("SMS_SENT").setPackage(MainActivity.sContext.getPackageName()), PendingIntent.FLAG_IMMUTABLE);
        PendingIntent deliveredIntent = PendingIntent.getBroadcast(MainActivity.sContext, 0, new Intent("SMS_DELIVERED").setPackage(MainActivity.sContext.getPackageName()), PendingIntent.FLAG_IMMUTABLE);

        if (!mReceiversRegistered) {
            mReceiversRegistered = true;
            // On API 34 and later the receivers are registered as not exported, so only this app's
            // broadcasts reach them.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                MainActivity.sContext.registerReceiver(mSentReceiver, new IntentFilter("SMS_SENT"), Context.RECEIVER_NOT_EXPORTED);
                MainActivity.sContext.registerReceiver(mRecvReceiver, new IntentFilter("SMS_DELIVERED"), Context.RECEIVER_NOT_EXPORTED);
            } else {
                MainActivity.sContext.registerReceiver(mSentReceiver, new IntentFilter("SMS_SENT"));
                MainActivity.sContext.registerReceiver(mRecvReceiver, new IntentFilter("SMS_DELIVERED"));
            }
        }

        // A null service-centre address uses the default; the two PendingIntents report sending
        // and delivery to the receivers below.
        mSMSManager.sendTextMessage(phoneNumber, null, PhoneMessage, sentIntent, deliveredIntent);
    }

    BroadcastReceiver mSentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any send result, success or failure, cancels the pending emergency-screen timer;
            // codes not listed are not logged.
            uninitTimer();
            switch (getResultCode()) {
                case Activity.RESULT_OK:
                    Log.d(TAG, LOG_PREFIX + "SMS Send");
                    break;
                case SmsManager.RESULT_ERROR_NULL_PDU:
                    Log.d(TAG, LOG_PREFIX + "ERROR_NULL_PDU");
                    break;
                case SmsManager.RESULT_ERROR_RADIO_OFF:
                    Log.d(TAG, LOG_PREFIX + "ERROR_RADIO_OFF");
                    break;
                case SmsManager.RESULT_ERROR_NO_SERVICE:
                    Log.d(TAG, LOG_PREFIX + "ERROR_NO_SERVICE");
                    break;
                case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                    Log.d(TAG, LOG_PREFIX + "ERROR_GENERIC_FAILURE");
                    break;
            }
        }
    };

    BroadcastReceiver mRecvReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Delivery results are only logged; other codes are ignored.
            switch (getResultCode()) {
                case Activity.RESULT_OK:
                    Log.d(TAG, LOG_PREFIX + "SMS Delivered");
                    break;
                case Activity.RESULT_CANCELED:
                    Log.d(TAG, LOG_PREFIX + "SMS Delivered Fail");
                    break;
            }
        }
    };

    public void set_Phone_Message(String str) {
        prefs.edit().putString("PHONE_MESSAGE", str).commit();
    }

    public String get_Phone_Message() {
        return prefs.getString("PHONE_MESSAGE", "");
    }

    public void set_Phone_Number(String str) {
        prefs.edit().putString("PHONE_NUMBER", str).commit();
    }

    public String get_Phone_Number() {
        return prefs.getString("PHONE_NUMBER", "");
    }

    //==================================================================================================
    public boolean isEcallEnable() {
        // Defaults to enabled when the key has never been written.
        return prefs.getBoolean("ECALL_ENABLE", true);
    }

    public void setEcallEnable(boolean en) {
        prefs.edit().putBoolean("ECALL_ENABLE", en).commit();
    }
}
