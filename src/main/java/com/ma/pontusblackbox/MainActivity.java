/*
 * Hosts the app's main screen and ties Bluetooth LE, GPS, weather scheduling and runtime
 * permissions to the activity lifecycle. initView builds the shared progress dialogs and registers
 * receivers for Bluetooth adapter state, package changes, local location broadcasts and HUD
 * availability, and initValue makes BleListener the listener for BleCenter's scan, connection and
 * data events. On each resume it asks for the first permission still missing, if the screen is
 * unlocked. Once none are missing it runs the one-time first process and polls until the bound
 * ForegroundService can start GPS. Context, handler, dialogs and first-run flags live in static
 * fields so static helpers and runnables can reach them; Bluetooth turning off resets those flags
 * and cancels pending runnables, so the first process runs again when it comes back on.
 */
package com.ma.pontusblackbox;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.ma.pontus.ForegroundService;
import com.ma.pontus.MvpSwitcher;
import com.ma.pontus.base.BaseActivity;
import com.ma.pontus.ble.BleCenter;
import com.ma.pontus.ble.BleInterfaces;
import com.ma.pontus.ble.BluetoothSupporter;
import com.ma.pontus.dataprocess.BleWritingSupporter;
import com.ma.pontus.eventlisteners.BleListener;
import com.ma.pontus.eventlisteners.PackageBroadcastReceiver;
import com.ma.pontus.eventlisteners.PhoneCallListener;
import com.ma.pontus.eventlisteners.TMapListener;
import com.ma.pontus.eventlisteners.WeatherListener;
import com.ma.pontus.mvp.bleListScanMVP.BleListScanPresenter;
import com.ma.pontus.session.SessionBLE;
import com.ma.pontus.tmap.GreenTmapManager;
import com.ma.pontus.tmap.RedTmapManager;
import com.ma.pontus.util.DataManager;
import com.ma.pontus.util.Log;
import com.ma.pontus.util.PermissionUtil;
import com.ma.pontus.util.VersionChecker;
import com.ma.pontusblackbox.gps.GprmcHelper;
import com.ma.pontusblackbox.gps.GprmcSender;
import com.ma.pontusblackbox.gps.GpsSupporter;
import com.ma.pontusblackbox.mvp.homeMVP.HomePresenter;
import com.ma.pontusblackbox.mvp.homeSubViewMVP.SubWebViewSupporter;
import com.ma.pontusblackbox.mvp.hudSettingsMVP.SettingPresenter;
import com.ma.pontusblackbox.mvp.hudSettingsMVP.SettingView;
import com.ma.pontusblackbox.mvp.hudSettingsMVP.VBasicSetupModel;
import com.ma.pontusblackbox.phone.PhoneCallReceiver;
import com.ma.pontusblackbox.util.Support;
import com.ma.pontusblackbox.weather.WeatherInfoCollector;
import com.ma.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Main Activity of the project GD3000
 * The function in charge of bluetooth, gps, etc of the project will be operated in this class.
 *
 */
public class MainActivity extends BaseActivity  {

    /****************************************************************************/
    /* Constants                                                                */
    /****************************************************************************/

    public static final String TAG = "MainActivity";
    public static final String LOG_PREFIX = "[GD3000] ";
    /**
     * Not a platform permission but a marker that getPermissionsNeedRequesting puts in its list
     * when the app is not exempt from battery optimization; showDialogAskPermission spots it and
     * opens the battery setting instead of asking for a permission.
     */
    public static final String IGNORING_BATTERY_OPTIMIZATIONS = "IGNORING_BATTERY_OPTIMIZATIONS";
    private static final int REQUEST_CODE_LOC = 101;
    private static final int REQUEST_CODE_BLE = 102;
    /**
     * Delay in milliseconds used by onResume both for the Bluetooth check after resume and for
     * each retry of runnableStartGps.
     */
    private static final long DELAY_200ms = 200;
    private static final int MY_PERMISSIONS_REQUEST_READ_STORAGE = 103;

    /****************************************************************************/
    /* Static Data Variables                                                    */
    /****************************************************************************/

    private static int PHUD_PERMISSIONS_REQUEST = 1000;
    /**
     * Request code passed instead of PHUD_PERMISSIONS_REQUEST when the permission being asked for
     * is ACCESS_BACKGROUND_LOCATION; onRequestPermissionsResult only reacts to
     * PHUD_PERMISSIONS_REQUEST.
     */
    private static int PHUD_PERMISSIONS_REQUEST_ACCESS_BACKGROUND_LOCATION = 1001;
    /**
     * Request code for the app-details settings screen opened from the snackbar; when it returns,
     * onActivityResult clears sIsDontAskPermissions.
     */
    private static int PERMISSION_REQUEST_CODE = 10000;
    /**
     * Static references to this activity, set in initView, so the static runnables and helpers
     * here (toasts, dialogs, foreground check) can use a context; anything that reads them before
     * initView runs sees null.
     */
    public static BaseActivity sActivity;
    /**
     * True until firstProcessAfterStartingWithoutScanning runs; onResume and processBluetoothOn
     * check it so the first process runs once, and Bluetooth turning off sets it back to true so
     * it runs again after Bluetooth returns.
     */
    public static boolean sIsNotScanOrFirstProcessYet = true;
    /**
     * Reset to true when Bluetooth turns off, alongside the BleListener receipt flags.
     */
    public static boolean sIsNotScanOrFirstRequestLocation = true;
    public static boolean sNotCheckPermissionsYet = true;
    public static Context sContext;
    public static ProgressDialog sScanProgressDiaglog;
    public static ProgressDialog sScanProgressDialogOfListView;
    public static ProgressDialog sConnectionProgressDiaglog;
    /**
     * Single handler shared by every delayed runnable in this class and by BleCenter and
     * WeatherInfoCollector, so removeCallbacks on it cancels timers no matter who posted them.
     */
    public static Handler sHandler = new Handler();
    /**
     * The permission-explanation dialog currently shown, if any; while it is showing, the
     * Bluetooth receiver ignores broadcasts, and several paths dismiss it and set it to null
     * before showing something else.
     */
    private static AlertDialog alert = null;
    public static ProgressDialog mProgressDialog;
    /**
     * Set when ForegroundService binds and cleared when it disconnects; the GPS start and stop
     * paths call into it.
     */
    public static ForegroundService  mService = null;

    /****************************************************************************/
    /* Variables                                                                */
    /****************************************************************************/

    private boolean mBound = false;
    /**
     * Set to true when a requested permission is still denied after the user answers, and set back
     * to false when the user returns from the app settings screen.
     */
    public static boolean sIsDontAskPermissions = false;

    /****************************************************************************/
    /* Other Instance Data Members                                              */
    /****************************************************************************/

    BleInterfaces.BleController bleController;
    /**
     * Rebuilt on every onResume and removed in onPause so a retry loop from an earlier resume
     * never keeps running.
     */
    private Runnable runnableStartGps;


    /**
     * Snackbar action that opens the system app-details page for the package named
     * "com.ma.pontusblackbox3", where the user can grant permissions they chose not to be asked
     * about again.
     */
    View.OnClickListener moveSettingsOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", "com.ma.pontusblackbox3", null);
            intent.setData(uri);
            // Started for a result so onActivityResult can match PERMISSION_REQUEST_CODE when the
            // user comes back.
            startActivityForResult(intent, PERMISSION_REQUEST_CODE);
        }
    };

    /****************************************************************************/
    /* Methods                                                                  */
    /****************************************************************************/


    private final BroadcastReceiver mBroadcastReceiverBLE = new BroadcastReceiver() {

        // Handles two sources: the system Bluetooth adapter state broadcast and the local
        // "com.ma.pontusblackbox3.broadcast" carrying a Location. Both are dropped while
        // permissions are still being collected or the permission alert is up.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // The early return below blocks only on location, storage or media, Bluetooth scan and
            // notification permissions; a missing READ_PHONE_STATE, READ_CONTACTS, SEND_SMS or the
            // battery-optimization marker does not stop the broadcast from being handled.
            String[] permissions = getPermissionsNeedRequesting();

            if (permissions != null) {
                for (String permission : permissions) {
                    if (   (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission))
                            || (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission))
                            || ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) && (Manifest.permission.READ_MEDIA_VIDEO.equals(permission)))
                            || ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.S) && (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)))
                            || ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.S) && (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)))
                            || ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) && (Manifest.permission.BLUETOOTH_SCAN.equals(permission)))
                            || ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) && (Manifest.permission.POST_NOTIFICATIONS.equals(permission)))) {
                        // Returns while a needed permission is missing, so Bluetooth state changes
                        // are not acted on until onResume has finished the permission flow.
                        return;
                    }
                }
            }

            // While the permission-explanation dialog is on screen, no Bluetooth dialog or view
            // switch is layered over it.
            if (alert != null && alert.isShowing() == true) {
                return;
            }

            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // ERROR is the fallback when the extra is missing; it matches neither case, so
                // such an intent does nothing.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:

                        // Clearing these flags makes the first process and the automatic scan or
                        // connect run again once Bluetooth comes back, and cancelling
                        // processBluetoothOn stops a pending STATE_ON handling from firing after
                        // the adapter has already gone off again.
                        sIsNotScanOrFirstProcessYet = true;
                        BleListScanPresenter.sAlreadyAutoScanOrConnected = false;
                        sHandler.removeCallbacks(processBluetoothOn);

                        // The home view and the enable-Bluetooth dialog are shown only while the
                        // app's process is in the foreground; the cleanup below always runs.
                        if (isAppOnForeground(sContext)) {
                            MvpSwitcher.getInstance().goHomeView();
                            showBluetoothRequestDialog();
                        }
                        resetVariablesWhenBluetoothOff();
                        removeCallBacksWhenBluetoothOff();
                        hideALertsWhenBluetoothOff();

                        // Writing is disabled before disconnecting so no queued write goes to a
                        // link that is being torn down.
                        BleWritingSupporter.getInstance().enableWriting(false);

                        BleCenter.getInstance().disconnectDevice();
                        BleCenter.getInstance().stopLeScan();

                        if (Support.isProgressShowing()) {
                            Support.dismissProgress();
                        }
                        Support.dismissProgressBtn();
                        Support.dissmisDialog();

                        GpsSupporter.hideGoogleGpsRequestDialog();

                        // Clears the selection and connection markers in SettingView so a later
                        // connection is not treated as one the user just picked.
                        SettingView.sJustSelectedDevice = false;
                        SettingView.sJustConnectedDevice = false;

                        break;

                    case BluetoothAdapter.STATE_ON:
                        Log.d(TAG, "BluetoothAdapter.STATE_ON");
                        // Debounce: a pending run is removed before a new one is posted, so
                        // several STATE_ON broadcasts in quick succession lead to one
                        // processBluetoothOn, 1000 ms after the last.
                        sHandler.removeCallbacks(processBluetoothOn);
                        sHandler.postDelayed(processBluetoothOn, 1000);
                        break;
                }
            }
            else if (action.equals("com.ma.pontusblackbox3.broadcast")) {
                // Location updates arrive here through LocalBroadcastManager; an intent without a
                // location is ignored.
                Location location = intent.getParcelableExtra("com.ma.pontusblackbox3.location");
                if (location == null) {
                    return;
                }

                // On Android 14 and later the weather schedule switches to normal only when the
                // app is in the foreground, and the need-normal flag stays set otherwise, so a
                // later location broadcast in the foreground does the switch.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
                    if (WeatherInfoCollector.getInstance().getNeedNormalSchedule()) {
                        if(isAppOnForeground(sContext)){
                            Log.d(TAG, "[MA] get locationResult available, foreground");
                            uninitWeatherCollector();
                            // Switches the weather collector to immediate start and a 600000 ms
                            // (10 minute) period; the flag is then cleared so later locations do
                            // not restart the schedule.
                            initWeatherCollector(0, 600000);
                            WeatherInfoCollector.getInstance().setNeedNormalSchedule(false);
                        }
                    }
                }else{
                    if (WeatherInfoCollector.getInstance().getNeedNormalSchedule()) {
                        Log.d(TAG, "[MA] get locationResult available");
                        uninitWeatherCollector();
                        initWeatherCollector(0, 600000);
                        WeatherInfoCollector.getInstance().setNeedNormalSchedule(false);
                    }
                }
            }
        }
    };

    /**
     * Wrapped in a runnable so showBluetoothRequestDialog() can debounce it on sHandler.
     */
    private Runnable showBluetoothRequestDialog = new Runnable() {
        @Override
        public void run() {
            BluetoothSupporter.showBluetoothRequestDialog();
        }
    };

    /**
     * Runs 1000 ms after STATE_ON. The adapter is checked again because it may have turned off in
     * between; if it is on and the first process has not run yet, it runs now, and otherwise the
     * enable dialog is shown again.
     */
    private Runnable processBluetoothOn = new Runnable() {
        @Override
        public void run() {
            BluetoothSupporter.hideBluetoothRequestDialog();
            Log.d(TAG, "showScanProgressDialog processBluetoothOn");
            if (BluetoothSupporter.isBluetoothEnable()){
                if (sIsNotScanOrFirstProcessYet) {
                    firstProcessAfterStartingWithoutScanning();
                }
            }else{
                showBluetoothRequestDialog();
            }
        }
    };

    /**
     * Keeps mService and mBound in step with the binding made in onStart; mBound is one of the
     * conditions runnableStartGps waits for, and onStop unbinds only when it is true.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, LOG_PREFIX + "[MA] onServiceConnected");
            ForegroundService.LocalBinder binder = (ForegroundService.LocalBinder) service;
            mService = binder.getService();

            mBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
            mBound = false;
        }
    };

    /**
     * Reacts to local HUD availability broadcasts: when a HUD becomes available the weather
     * collector is restarted with a 10000 ms delay and a 600000 ms period, and GPS updates are
     * started if none are running yet; when it becomes unavailable the weather collector is
     * stopped.
     */
    private final BroadcastReceiver mHudConnectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if(action == null){
                return;
            }

            if(action.equals("ACTION_HUD_AVAILABLE_INTENT")){
                Log.i(TAG, LOG_PREFIX + "[MA] mHudConnectReceiver ACTION_HUD_AVAILABLE_INTENT");

                // Uninit then init, because initWeatherCollector does nothing while a schedule
                // already exists, so a changed delay or period would be ignored.
                uninitWeatherCollector();
                initWeatherCollector(10000, 600000);

                // On Android 14 and later GPS is started from here only while the app is in the
                // foreground; on older versions it starts whenever location updates are not
                // already being requested.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
                    if ((DataManager.getInstance(sContext).getRequestingLocationUpdates() == false) &&
                            (isAppOnForeground(sContext))) {

                        Log.w(TAG, "==Location startGpsListener");
                        mService.startGpsListener();
                    }
                }
                else{
                    if (DataManager.getInstance(sContext).getRequestingLocationUpdates() == false) {
                        Log.w(TAG, "==Location startGpsListener");
                        mService.startGpsListener();
                    }
                }
            }
            else if(action.equals("ACTION_HUD_UNAVAILABLE_INTENT")){
                Log.i(TAG, LOG_PREFIX + "[MA] mHudConnectReceiver ACTION_HUD_UNAVAILABLE_INTENT");

                uninitWeatherCollector();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        String version = Support.getAppVersionString();
        version = VersionChecker.parseDisplayedAppVersion(version);
        Log.d(TAG, LOG_PREFIX + "OnCreate(): " + version);

        // Clears the stored requesting-updates flag at each creation, so the checks that start the
        // GPS listener see no active updates until the service starts them again.
        DataManager.getInstance(this).setRequestingLocationUpdates(false);
    }

    @Override
    public void initView() {
        // sContext must be set before the dialog builders below, which read strings and drawables
        // through it.
        sActivity = MainActivity.this;
        sContext = MainActivity.this;

        MvpSwitcher.getInstance(this);

        initScanProgressDialog();
        initScanProgressDialogOfListView();
        initConnectionProgressDialog();

        bleController = BleCenter.getInstance();

        // The adapter state broadcast is registered with the activity context, while the location
        // broadcast is added to the same receiver through LocalBroadcastManager further down;
        // onDestroy unregisters both.
        IntentFilter filterBluetooth = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);

        // On Android 14 and later a runtime registration is given an explicit exported flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerReceiver(mBroadcastReceiverBLE, filterBluetooth, Context.RECEIVER_EXPORTED);
        }
        else {
            registerReceiver(mBroadcastReceiverBLE, filterBluetooth);
        }

        IntentFilter filterPackage = new IntentFilter();
        filterPackage.addAction(Intent.ACTION_PACKAGE_INSTALL);
        filterPackage.addAction(Intent.ACTION_PACKAGE_ADDED);
        filterPackage.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a "package:" data URI, so without this scheme the filter would
        // not match them.
        filterPackage.addDataScheme("package");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerReceiver(new PackageBroadcastReceiver(), filterPackage, Context.RECEIVER_EXPORTED);
        }
        else {
            registerReceiver(new PackageBroadcastReceiver(), filterPackage);
        }

        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiverBLE, new IntentFilter("com.ma.pontusblackbox3.broadcast"));

        IntentFilter filterHudConnection = new IntentFilter();
        filterHudConnection.addAction("ACTION_HUD_AVAILABLE_INTENT");
        filterHudConnection.addAction("ACTION_HUD_UNAVAILABLE_INTENT");
        LocalBroadcastManager.getInstance(this).registerReceiver(mHudConnectReceiver, filterHudConnection);

        GpsSupporter.prepareGoogleGpsRequestDialog();

        SubWebViewSupporter.init();
    }

    @Override
    public void initValue() {

        // Last saved setup values are loaded before Bluetooth starts, so they are ready by the
        // time a device connects.
        initModels();
        boolean isSuccess = initBle();
        // If BleCenter cannot initialise, BleWritingSupporter is left uninitialised and only a log
        // line is written.
        if (isSuccess == false ) {
            Log.d(TAG, LOG_PREFIX + "cannot init Ble");
        }
        else {
            BleWritingSupporter.getInstance().init();
        }

        initGPSSetting();
        // Routes phone-call events from PhoneCallReceiver to the shared PhoneCallListener.
        PhoneCallReceiver.setListener(PhoneCallListener.getInstance());
    }

    @Override
    public void initAction() {
        MvpSwitcher.getInstance().goHomeView();
    }

    @Override
    public int getView() {
        // The layout comes from the com.ma.pontus module's resources rather than this package's.
        return com.ma.pontus.R.layout.activity_main;
     }

    @Override
    protected void onStart() {
        super.onStart();

        // BIND_AUTO_CREATE creates the service if it is not running; the binding result arrives
        // later in mServiceConnection, so mService may still be null right after this call.
        Intent intent = new Intent(this, ForegroundService.class);
        bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Null means every needed permission is granted; otherwise the array is in check order and
        // only its first entry is asked for on this resume.
        String[] permissions = getPermissionsNeedRequesting();

        if (permissions != null) {

            // No permission dialog is shown over the lock screen; the next resume after unlocking
            // asks again.
            if(isScreenLocked() == false) {
                showDialogAskPermission(permissions);
            }
        } else {
            // With all permissions granted, a stale permission alert is closed first, then the
            // Bluetooth check runs 200 ms later; the flag is checked again inside because
            // processBluetoothOn may have run the first process in the meantime.
            if (sIsNotScanOrFirstProcessYet) {
                if (alert != null && alert.isShowing() == true) {
                    alert.dismiss();
                    alert = null;
                }

                sHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (BluetoothSupporter.isBluetoothEnable()) {
                            if (sIsNotScanOrFirstProcessYet) {
                                firstProcessAfterStartingWithoutScanning();
                            }
                        } else {
                            BluetoothSupporter.showBluetoothRequestDialog();
                        }
                    }
                }, DELAY_200ms);
            }
        }

        // Polls every 200 ms until startGpsCheckCondition holds, then starts the GPS listener once
        // if updates are not already running. The condition needs Android 14 or later, a
        // foreground process, a bound service and the HUD ready for data, so on older versions the
        // loop keeps posting itself until onPause removes it.
        runnableStartGps = new Runnable() {
            @Override
            public void run() {
                if(startGpsCheckCondition()){

                    Log.w(TAG, LOG_PREFIX + "[MA] Condition met, onResume, foreground");

                    if (DataManager.getInstance(sContext).getRequestingLocationUpdates()== false) {
                        Log.w(TAG, "==Location startGpsListener");
                        mService.startGpsListener();
                    }
                }
                else{
                    sHandler.postDelayed(this, DELAY_200ms);
                }
            }
        };

        // The GPS polling starts only once every permission is granted.
        if(permissions == null) {
            Log.d(TAG, LOG_PREFIX + "[MA] runnableStartGps, postDelayed");
            sHandler.postDelayed(runnableStartGps, DELAY_200ms);
        }
        else{
            Log.e(TAG, LOG_PREFIX + "[MA] permission not yet");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops the GPS polling loop from running while the activity is not in front.
        sHandler.removeCallbacks(runnableStartGps);
    }

    @Override
    protected void onStop() {
        // Unbinds only if the connection was established, and clears mBound so the next onStart
        // can bind again.
        if (mBound) {
            unbindService(mServiceConnection);
            mBound = false;
        }

        // Enable-Bluetooth and GPS dialogs are closed when the activity leaves the screen;
        // onResume or the receivers show them again if needed.
        if(BluetoothSupporter.isBluetoothRequestDialogShowing()) {
            BluetoothSupporter.hideBluetoothRequestDialog();
        }

        if(GpsSupporter.isGpsRequestDialogShowing() == true) {
            GpsSupporter.hideGpsRequestDialog();
        }

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        uninitWeatherCollector();
        uninitGprmcSender();

        unregisterReceiver(mBroadcastReceiverBLE);
        // The service is told to stop GPS only if location updates are recorded as running.
        if (DataManager.getInstance(sContext).getRequestingLocationUpdates() ){
            Log.w(TAG, "==Location stopGpsListener");
            mService.stopGpsListener();
        }

        // Unregister the local broadcast receivers
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiverBLE);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mHudConnectReceiver);

        destroyTMap();
        uninitBle();
        super.onDestroy();
        android.os.Process.killProcess(android.os.Process.myPid());

        SubWebViewSupporter.destroy();
        GprmcHelper.getInstance().stopListener();

        BleListener.getInstance().uninitTimer();

        sHandler.removeCallbacks(runnableStartGps);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes for Bluetooth, GPS and first-process location requests come from integer
        // resources; the Bluetooth result needs no action because the adapter state broadcast
        // drives the follow-up.
        if (requestCode == getResources().getInteger(com.ma.pontus.R.integer.request_code_ble)) {
            // nothing to do for the bluetooth request
        }
        else if (requestCode == getResources().getInteger(com.ma.pontus.R.integer.request_code_gps)) {
            // The value passed is the result code of the GPS settings request.
            processResultOfGpsRequest(resultCode);
        }
        else if (requestCode == getResources().getInteger(com.ma.pontus.R.integer.request_code_location_for_firstprocess)) {
            processResultOfLocationRequestForFirstProcess(resultCode);
        }
        else if (requestCode == PERMISSION_REQUEST_CODE) {
            // Returning from the app-details screen lets the permission flow ask normally again.
            sIsDontAskPermissions = false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, LOG_PREFIX + "onRequestPermissionsResult: " + requestCode);

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty array means the request was interrupted; that case is only logged.
        if (permissions != null && permissions.length > 0) {

            if (requestCode == PHUD_PERMISSIONS_REQUEST) {

                // Only the first permission of the result is checked, which matches
                // requestPermissions3 and showDialogAskPermission asking for one permission at a
                // time.
                if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                    // The rationale check tells the two kinds of denial apart: if the system would
                    // still show the dialog the permission is requested again, and if the user
                    // chose not to be asked again an indefinite snackbar offers a way to the
                    // settings screen.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {

                        // 이전에 거부한 적이 있고, 다시 사용자에게 권한을 요청
                        requestPermissions3(new String[]{permissions[0]});
                    } else {
                        // 이전에 거부한 적이 있고, 사용자가 다시 보지 않기를 선택한 경우
                        showMoveSettingsSnackbar(moveSettingsOnClickListener);
                    }
                    sIsDontAskPermissions = true;
                }
            }
        }
        else {
            Log.e(TAG, "[GD3000] onRequestPermissionsResult permissions is null");
        }
    }

    /**
     * Closes the permission alert and sends one request per permission, all under
     * PHUD_PERMISSIONS_REQUEST, so each result comes back to onRequestPermissionsResult on its
     * own.
     */
    private void requestPermissions3(String[] permissions) {

        Log.i(TAG, LOG_PREFIX + "requestPermissions3");

        if(alert != null && alert.isShowing() == true) {
            alert.dismiss();
            alert = null;
        }

        for(String permission : permissions) {

            ActivityCompat.requestPermissions(this, new String[]{permission}, PHUD_PERMISSIONS_REQUEST);
        }
    }

    private  void showMoveSettingsSnackbar(View.OnClickListener onClickListener) {

        // LENGTH_INDEFINITE keeps the message up until the user taps the action or it is replaced.
        Snackbar snackbar = Snackbar.make(findViewById(com.ma.pontus.R.id.main_layout), com.ma.ui.R.string.permission_explain, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(com.ma.ui.R.string.ok_confirm, onClickListener);

        // The action button is looked up by id so its text can be shown in white.
        Button snackbarActionButton = (Button) snackbar.getView().findViewById(com.ma.pontus.R.id.snackbar_action);
        snackbarActionButton.setTextColor(Color.WHITE);
        snackbar.show();
    }

    /**
     * Builds the dialog shown during the general scan; it cannot be cancelled and is shown through
     * showScanProgressDialog().
     */
    private void initScanProgressDialog() {

        sScanProgressDiaglog = new ProgressDialog(this, com.ma.pontus.R.style.ProgressDialogTheme);
        sScanProgressDiaglog.setTitle(sContext.getString(com.ma.ui.R.string.loading));

        // Fixed Korean message meaning the dashcam is being searched for.
        sScanProgressDiaglog.setMessage("블랙박스를 검색 중입니다.");
        sScanProgressDiaglog.setCancelable(false);
    }

    /**
     * Builds the dialog for the scan for recently connected devices. Its cancel button both
     * dismisses it and stops the LE scan, so cancelling does not leave a scan running.
     */
    private void initScanProgressDialogOfListView() {
        sScanProgressDialogOfListView = new ProgressDialog(this, com.ma.pontus.R.style.ProgressDialogTheme);
        sScanProgressDialogOfListView.setTitle(sContext.getString(com.ma.ui.R.string.loading));

        // Fixed Korean message meaning the recently connected dashcam is being searched for.
        sScanProgressDialogOfListView.setMessage("최근 연결된 블랙박스를 검색 중입니다.");
        sScanProgressDialogOfListView.setIcon(sContext.getDrawable(com.ma.pontus.R.drawable.img_bluetooth));
        sScanProgressDialogOfListView.setCancelable(false);
        sScanProgressDialogOfListView.setButton(ProgressDialog.BUTTON_NEGATIVE, getString(com.ma.ui.R.string.cap_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                BleCenter.getInstance().stopLeScan();
            }
        });
    }

    /**
     * Foreground means some running process has the same name as the package and foreground
     * importance. A null process list is treated as background, so callers skip foreground-only
     * work in that case.
     */
    public static boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            Log.e(TAG, LOG_PREFIX + "isAppOnForeground appProcesses is null");
            return false;
        }

        final String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Marks every parameter block from the HUD as not yet received and the parameter set as
     * incomplete, so after Bluetooth returns each block has to arrive again before the connection
     * counts as fully set up.
     */
    private void resetVariablesWhenBluetoothOff(){
        BleListener.getInstance().mNotEnoughHudParams = true;
        BleListener.getInstance().mObdSetupReceived = false;
        BleListener.getInstance().mBasicSetupReceived = false;
        BleListener.getInstance().mUniqueIdReceived = false;
        BleListener.getInstance().mObdAndMcanInfoReceived = false;
        BleListener.getInstance().mVersionInfoReceived = false;
        BleListener.getInstance().mCarcodeReceived = false;
        BleListener.getInstance().mBlackboxSettingReceived = false;

        sIsNotScanOrFirstRequestLocation = true;
    }

    /**
     * Cancels every delayed runnable that assumes a live Bluetooth link, such as scan restarts,
     * reconnect fallbacks, timeouts and alert auto-dismissals, so none of them fires after the
     * adapter has turned off.
     */
    private void removeCallBacksWhenBluetoothOff(){
        if (sShowToastHudIsOff != null) {
            sHandler.removeCallbacks(sShowToastHudIsOff);
        }
        if (sStartLeScan != null) {
            sHandler.removeCallbacks(sStartLeScan);
        }
        if (RunnableSupporter.sGoBlelistViewWhenCannotConnectToLastBle != null) {
            sHandler.removeCallbacks(RunnableSupporter.sGoBlelistViewWhenCannotConnectToLastBle);
        }
        if (RunnableSupporter.sBleListenerOnConnectedToUnvailableDevice != null) {
            sHandler.removeCallbacks(RunnableSupporter.sBleListenerOnConnectedToUnvailableDevice);
        }
        if (RunnableSupporter.sBleListenerNotifyReceivingEnoughParams != null) {
            sHandler.removeCallbacks(RunnableSupporter.sBleListenerNotifyReceivingEnoughParams);
        }
        if (RunnableSupporter.sConnectToDeviceALittleLate != null) {
            sHandler.removeCallbacks(RunnableSupporter.sConnectToDeviceALittleLate);
        }
        if (RunnableSupporter.sAutoDismissDisconnectAlert != null) {
            sHandler.removeCallbacks(RunnableSupporter.sAutoDismissDisconnectAlert);
        }
        if (RunnableSupporter.sDtcReadingTimeout != null) {
            sHandler.removeCallbacks(RunnableSupporter.sDtcReadingTimeout);
        }
        if (RunnableSupporter.sAutoDismissSpeedAlertOfHomeView != null) {
            sHandler.removeCallbacks(RunnableSupporter.sAutoDismissSpeedAlertOfHomeView);
        }
        if (RunnableSupporter.sAutoDismissSpeedAlertOfSettingView != null) {
            sHandler.removeCallbacks(RunnableSupporter.sAutoDismissSpeedAlertOfSettingView);
        }
    }
    /**
     * Closes movement alerts, GPS and install prompts and the recent-device scan dialog, so no
     * dialog stays up for an action that needs Bluetooth.
     */
    private void hideALertsWhenBluetoothOff(){
        HomePresenter.hideMovingAlert();
        SettingPresenter.hideMovingAlert();

        GpsSupporter.hideGpsRequestDialog();
        GpsSupporter.hideGoogleGpsRequestDialog();

        Support.hideRequestOneStoreInstallation();

        if(sScanProgressDialogOfListView != null){
            sScanProgressDialogOfListView.dismiss();
        }
    }

    /**
     * Detaches BleListener's event processor and presenter and both TMap speed listeners before
     * switching views, so events arriving during the switch reach no stale view.
     */
    public static void goBleScanListView(){
        Log.d(TAG, "main goBleScanListView() => mEventProcessor null");
        BleListener.getInstance().setEventProcessor(null);
        BleListener.getInstance().setCurrentPresenter(null);
        TMapListener.getGreenInstance().setSpeedListener(null);
        TMapListener.getRedInstance().setSpeedListener(null);

        MvpSwitcher.getInstance().goScanBleList();
    }

    /**
     * Dismissing first means calling this twice leaves one visible dialog rather than a second
     * show on one already showing.
     */
    public static void showScanProgressDialog() {
        sScanProgressDiaglog.dismiss();
        Support.showDialogwAndFixGui(sScanProgressDiaglog);
    }

    /**
     * Posted as a delayed check after a connection attempt. If the HUD is connected by then it
     * does nothing; otherwise it returns to the scan list, shows a device-is-off toast, clears the
     * SettingView markers and closes the recent-device scan dialog.
     */
    public static Runnable sShowToastHudIsOff = new Runnable() {
        public void run() {
            if (BleListener.getInstance().mIsConnected == true) {
                return;
            }

            goBleScanListView();
            Toast.makeText(sContext, sContext.getString(com.ma.ui.R.string.device_is_off), Toast.LENGTH_SHORT).show();
            SettingView.sJustSelectedDevice = false;
            SettingView.sJustConnectedDevice = false;
            if (sScanProgressDialogOfListView != null) {
                sScanProgressDialogOfListView.dismiss();
            }
        }
    };

    /**
     * Posted on sHandler to start an LE scan later, with a scan period of 5000 set just before
     * starting.
     */
    public static Runnable sStartLeScan = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, LOG_PREFIX + "startLeScan(): (2)");
            BleCenter.getInstance().setScanPeriod(5000);
            BleCenter.getInstance().startLeScan();
        }
    };

    private void initModels() {
        VBasicSetupModel.getInstance().loadLastValues();
    }

    /**
     * BleListener is registered as all five BleCenter listeners only when init succeeds; on
     * failure no listener is set and false tells initValue to skip the writer setup.
     */
    private boolean initBle() {
        BleCenter bleCenter = BleCenter.getInstance();
        boolean isReady = bleCenter.init(this, sHandler);
        if (isReady) {
            BleListener bleListener = BleListener.getInstance();
            bleCenter.setOnLeScanListener(bleListener);
            bleCenter.setOnStopLeScanListener(bleListener);
            bleCenter.setOnBleDeviceConnectedListener(bleListener);
            bleCenter.setOnBleDeviceDisconnectedListener(bleListener);
            bleCenter.setOnReceiveDataListener(bleListener);
            return true;
        }

        return false;
    }

    private void uninitBle() {
        BleCenter.getInstance().uninit();
    }

    /**
     * @return the permissions that still need to be requested,
     *          or null if there are none.
     */
    private String[] getPermissionsNeedRequesting() {
        // The order of checks sets the order in which onResume asks, because only the first
        // missing entry is handled per resume. For example, on Android 13 with only
        // POST_NOTIFICATIONS and SEND_SMS missing, the result is [POST_NOTIFICATIONS, SEND_SMS]
        // and the notification explanation is shown first.
        List<String> wantPermissions = new ArrayList<>();

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            wantPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            wantPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        // Android 13 and later need READ_MEDIA_VIDEO; earlier versions need read and write
        // external storage instead.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {
                wantPermissions.add(Manifest.permission.READ_MEDIA_VIDEO);
            }
        }
        else{
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                wantPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                wantPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }

        // On Android 12 and later Bluetooth scanning needs its own permission, and the
        // battery-optimization marker is added here as well.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                wantPermissions.add(Manifest.permission.BLUETOOTH_SCAN);
            }

            if (PermissionUtil.isIgnoringBatteryOptimizations(this)== false) {
                wantPermissions.add(IGNORING_BATTERY_OPTIMIZATIONS);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                wantPermissions.add(Manifest.permission.POST_NOTIFICATIONS);
            }
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            wantPermissions.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            wantPermissions.add(Manifest.permission.READ_CONTACTS);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
            wantPermissions.add(Manifest.permission.SEND_SMS);
        }

        // An empty list returns null rather than an empty array, and every caller tests for null.
        if (wantPermissions.size() > 0) {
            String[] permissionsArray = new String[wantPermissions.size()];
            for (int i = 0; i < wantPermissions.size(); i++) {
                permissionsArray[i] = wantPermissions.get(i);
            }

            return permissionsArray;
        } else {
            return null;
        }
    }

    private boolean isScreenLocked(){
        KeyguardManager myKM = (KeyguardManager) this.getSystemService(Context.KEYGUARD_SERVICE);
        // Keyguard restricted input mode means the lock screen is up, so no permission dialog is
        // shown.
        if( myKM.inKeyguardRestrictedInputMode()) {
            //it is locked
            return true;
        } else {
            //it is not locked
            return false;
        }
    }

    /**
     * Handles only permissions[0]. Location, media or storage, Bluetooth scan and notifications
     * first get an explanation dialog whose OK button makes the request; the battery marker opens
     * the battery setting directly; any other permission, including coarse location and write
     * storage, is requested at once without a dialog.
     */
    private void showDialogAskPermission(final String[] permissions) {

        if (permissions != null && permissions.length > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(sContext, com.ma.pontus.R.style.AlertDialogTheme);
            String message = "";
            // Final so the OK button's listener can use it after this method returns.
            final String permission = permissions[0];

            if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                message = getString(com.ma.ui.R.string.permission_location);
            }else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) && permission.equals(Manifest.permission.READ_MEDIA_VIDEO)) {
                message = getString(com.ma.ui.R.string.permission_storage);
            }else if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.S) && permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                message = getString(com.ma.ui.R.string.permission_storage);
            }else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) && permission.equals(Manifest.permission.BLUETOOTH_SCAN)) {
                message = getString(com.ma.ui.R.string.permission_bluetoothscan);
            }else if((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) && permission.equals(IGNORING_BATTERY_OPTIMIZATIONS) ){
                PermissionUtil.setBatteryOptimization(sActivity);
                return;
            }
            else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) && permission.equals(Manifest.permission.POST_NOTIFICATIONS)) {
                message = getString(com.ma.ui.R.string.permission_notification);
            }
            else {
                PermissionUtil.checkPermission(sActivity, permission,  PHUD_PERMISSIONS_REQUEST);
                return;
            }

            builder.setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(sContext.getString(com.ma.ui.R.string.ok_confirm),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // ACCESS_BACKGROUND_LOCATION is sent with its own request
                                    // code; every other permission uses PHUD_PERMISSIONS_REQUEST.
                                    PermissionUtil.checkPermission(sActivity, permission, (Manifest.permission.ACCESS_BACKGROUND_LOCATION.equals(permission))? PHUD_PERMISSIONS_REQUEST_ACCESS_BACKGROUND_LOCATION : PHUD_PERMISSIONS_REQUEST);
                                }
                            });

            // Any earlier permission alert is closed before the new one is stored in alert, so
            // only one is tracked and shown at a time.
            hideAlertPermissionIsDenied();
            alert = builder.create();
            alert.show();
        }
        else {
            Log.e(TAG, "[GD3000] showDialogAskPermission permissions is null");
        }
    }

    /**
     * True only when getPermissionsNeedRequesting finds nothing to ask for, which includes the
     * battery-optimization exemption on Android 12 and later.
     */
    public boolean checkPermission(){

        String[] permissionsForAccessGps = getPermissionsNeedRequesting();
        if( permissionsForAccessGps == null){
            return true;
        }
        return false;
    }

    /**
     * Clears the first-process flag before anything else, so the delayed checks in onResume and
     * processBluetoothOn do not run it twice. With location on, it starts a SessionBLE and
     * schedules a switch to the device list in 5000 ms in case the last device cannot be reached;
     * with location off, it asks for location and the result returns through onActivityResult.
     */
    public void firstProcessAfterStartingWithoutScanning() {

        Log.d(TAG, "[MA] firstProcessAfterStartingWithoutScanning");
        sIsNotScanOrFirstProcessYet = false;

        if (GpsSupporter.isEnable()) {
            new SessionBLE(sContext);
            // Removed before posting so repeated first processes leave one pending fallback, not
            // several.
            sHandler.removeCallbacks(RunnableSupporter.sGoBlelistViewWhenCannotConnectToLastBle);
            sHandler.postDelayed(RunnableSupporter.sGoBlelistViewWhenCannotConnectToLastBle,5000);
        } else {
            GpsSupporter.showGoogleLocationRequestOrFirstProcess(this);
        }

        // Starts weather collection with a 10000 ms delay and a 60000 ms period; this does nothing
        // if a schedule already exists, and a location broadcast may later move it to the 600000
        // ms period.
        initWeatherCollector(10000, 60000);
    }

    private void destroyTMap() {
        GreenTmapManager.getInstance().uninit();
        RedTmapManager.getInstance().uninit();
    }
    private void processResultOfBleRequest(int requestCode) {
        if (requestCode == RESULT_OK) {
            showScanProgressDialog();
            MvpSwitcher.getInstance().goHomeView();

            if (BluetoothSupporter.isBluetoothEnable()){
                firstProcessAfterStartingWithoutScanning();
            }else{
                BluetoothSupporter.showBluetoothRequestDialog();
            }
        } else if (requestCode == RESULT_CANCELED) {
            finish();
        }
    }
    private void processResultOfGpsRequest(int requestCode) {
        // Marks the GPS request as no longer on screen whatever the result.
        GpsSupporter.sShowing = false;

        // The parameter holds the result code. On success the first-process flag is cleared and an
        // LE scan starts with a 5000 scan period; the scan dialog is shown only if the device-list
        // view is current.
        if (requestCode == RESULT_OK) {
            sIsNotScanOrFirstProcessYet = false;
            BleCenter.getInstance().setScanPeriod(5000);
            BleCenter.getInstance().startLeScan();

            if(MvpSwitcher.getViewId() == MvpSwitcher.ID_VIEW_BLE) {
                Log.d(TAG, "showScanProgressDialog processResultOfGpsRequest");
                showScanProgressDialog();
            }
        }
    }
    private void hideAlertPermissionIsDenied() {
        if(alert != null && alert.isShowing() == true) {
            alert.dismiss();
            alert = null;
        }
    }

    /**
     * Closes any dialog made by an earlier call and drops the reference, then builds a new one
     * only when show is true, so showProgressDialog(false, ...) just hides it.
     */
    public static void showProgressDialog(boolean show, String msg) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

        if (show) {
            mProgressDialog = new ProgressDialog(sContext);
            mProgressDialog.setMessage(msg);
            mProgressDialog.setCancelable(false);
            Support.showDialogwAndFixGui(mProgressDialog);
        }
    }

    /**
     * Does nothing while a schedule exists, so callers that need new timing call
     * uninitWeatherCollector first; delay and period are in milliseconds.
     */
    private void initWeatherCollector(long delayMs, long periodMs) {
        Log.d(TAG, LOG_PREFIX + "[MA] initWeatherCollector delay : " + delayMs + ", period : " + periodMs);

        if (WeatherInfoCollector.getInstance().scheduled() == false) {
            WeatherInfoCollector.getInstance().init(sHandler, WeatherListener.getInstance(), delayMs, periodMs);
        }
    }
    /**
     * Stops the schedule only if one exists, so calling it twice in a row is harmless.
     */
    private void uninitWeatherCollector() {
        if (WeatherInfoCollector.getInstance().scheduled() == true) {
            WeatherInfoCollector.getInstance().uninit();
        }
    }

    /**
     * All four must hold: Android 14 or later, a foreground process, a bound ForegroundService,
     * and WeatherListener reporting that data can be sent to the HUD.
     */
    private boolean startGpsCheckCondition(){
        if((Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
                && (isAppOnForeground(sContext)) == true
                && mBound == true
                    && WeatherListener.getInstance().getmCanSendToHud() == true) {
                    return true;
        }
        return  false;
    }

    private void initGprmcSender() {
        if (GprmcSender.getInstance().scheduled() == false) {
            GprmcSender.getInstance().initTimer(1, 1000);
        }
    }
    private void uninitGprmcSender() {
        if (GprmcSender.getInstance().scheduled() == true) {
            GprmcSender.getInstance().uninitTimer();
        }
    }

    /**
     * Runs whatever the result. If Bluetooth is on, the first process runs again, and it checks
     * GpsSupporter.isEnable() itself, so a refused request leads to the location prompt being
     * shown again.
     */
    private void processResultOfLocationRequestForFirstProcess(int requestCode) {

        GpsSupporter.sShowing = false;
        if (BluetoothSupporter.isBluetoothEnable()){
            firstProcessAfterStartingWithoutScanning();
        }
    }

    /**
     * Debounces the enable-Bluetooth dialog: each call cancels the pending one and posts a new one
     * 100 ms later, so several quick calls show it once.
     */
    private void showBluetoothRequestDialog(){
        sHandler.removeCallbacks(showBluetoothRequestDialog);
        sHandler.postDelayed(showBluetoothRequestDialog, 100);
    }

    /**
     * Sets up BleListener's time and GPS handling and gives the weather collector the shared
     * handler and WeatherListener, before any schedule is started through initWeatherCollector.
     */
    private void initGPSSetting() {
        BleListener.getInstance().setTimeNGPS();
        WeatherInfoCollector.getInstance().init(sHandler, WeatherListener.getInstance());
    }

    /**
     * Skipped while the recent-device scan dialog is showing, so the two progress dialogs never
     * stack. Otherwise it is dismissed first so the new message appears on a fresh show.
     */
    public static void showConnectionProgressDialog(String message){
        if(sScanProgressDialogOfListView.isShowing() == true){
            return;
        }

        sConnectionProgressDiaglog.dismiss();
        sConnectionProgressDiaglog.setMessage(message);

        Support.showDialogwAndFixGui(sConnectionProgressDiaglog);
    }

    /**
     * Builds the non-cancellable dialog used while Bluetooth is being set up;
     * showConnectionProgressDialog replaces its default message before each show.
     */
    private void initConnectionProgressDialog() {
        sConnectionProgressDiaglog = new ProgressDialog(this, com.ma.pontus.R.style.ProgressDialogTheme);
        sConnectionProgressDiaglog.setTitle(sContext.getString(com.ma.ui.R.string.loading));

        sConnectionProgressDiaglog.setMessage(sContext.getString(com.ma.ui.R.string.wait_for_seting_up_bluetooth));
        sConnectionProgressDiaglog.setCancelable(false);
    }
}
