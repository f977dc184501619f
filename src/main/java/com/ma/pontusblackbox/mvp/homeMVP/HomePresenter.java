/*
 * Drives the home screen. It turns the view's clicks either into screen switches through
 * MvpSwitcher or into byte requests queued on BleWritingSupporter, and it turns replies from the
 * singleton BleListener into toasts or navigation. The constructor registers this presenter for
 * BLE events, manual-recording replies and volume/mic replies, and as the GPS sink; the
 * blackbox-settings listener is added only when a settings request is sent. Before each switch to
 * another screen the listeners are reset to null, so later BLE events stop reaching this instance.
 * Settings and manual-recording requests each arm a 5-second timeout on the main handler that a
 * reply cancels, and a static moving-alert dialog is shared across instances.
 */
package com.ma.pontusblackbox.mvp.homeMVP;

import static com.ma.pontusblackbox.MainActivity.sConnectionProgressDiaglog;
import static com.ma.pontusblackbox.MainActivity.sContext;
import static com.ma.pontusblackbox.MainActivity.sScanProgressDiaglog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.KeyEvent;
import android.widget.Toast;

import com.google.common.base.Preconditions;
import com.ma.pontus.MvpSwitcher;
import com.ma.pontus.ble.BleCenter;
import com.ma.pontus.ble.BleInterfaces;
import com.ma.pontus.ble.BluetoothLEDevice;
import com.ma.pontus.ble.BluetoothSupporter;
import com.ma.pontus.constants.Constants_Setting;
import com.ma.pontus.dataprocess.BleWritingSupporter;
import com.ma.pontus.eventlisteners.BleListener;
import com.ma.pontus.eventlisteners.TMapListener;
import com.ma.pontus.session.SessionBLE;
import com.ma.pontus.util.Log;
import com.ma.pontusblackbox.MainActivity;
import com.ma.pontusblackbox.RunnableSupporter;
import com.ma.pontusblackbox.dataprocess.blackboxsettingprocess.BlackboxSettingSupporter;
import com.ma.pontusblackbox.dataprocess.manualrecodingprocess.ManualRecordingSupporter;
import com.ma.pontusblackbox.gps.GprmcHelper;
import com.ma.pontusblackbox.gps.GprmcListener;
import com.ma.pontusblackbox.mvp.blackboxsettingMVP.BlackboxSettingModel;
import com.ma.pontusblackbox.util.Support;
import com.ma.ui.R;

import java.util.ArrayList;

public class HomePresenter implements HomeMvp.Presenter, BleListener.EventProcessor, BleListener.CurrentPresenterter, BleListener.OnManualRecordingListener, BleListener.OnBlackboxSettingResponseListener, BleListener.OnVolumeMicListener {

    private static String TAG = "HomePresenter";
    private final HomeMvp.View mHomeView;
    private static boolean mfinishFirstConnection;

    private static boolean firstStopScanBleInHomeView = true;

    BleInterfaces.BleController bleController;
    BleListener bleListener;

    /**
     * True only between a settings request in onHUDSettingClick and its reply, its timeout or a
     * screen switch. onBlackboxSettingResponse navigates only while this is true, so a reply
     * arriving after the 5-second timeout is ignored.
     */
    private boolean mBlackBoxTimeOutCheck = false;
    /**
     * Runs 5000 ms after a settings request if no reply cancelled it. It shows the notice toast,
     * clears the pending flag and removes any other queued copies of itself.
     */
    private Runnable blackboxRequestTimeOut = new Runnable() {
        @Override
        public void run() {
            Toast.makeText(sContext, sContext.getString(R.string.setting_notice), Toast.LENGTH_SHORT).show();
            disableBlackboxRequestTimeout();
        }
    };

    /**
     * Posted by onManualClick and cancelled by either a manual-recording reply or a volume/mic
     * reply; if it fires, the same notice toast is shown.
     */
    private Runnable manualRequestTimeOut = new Runnable() {
        @Override
        public void run() {
            Toast.makeText(sContext, sContext.getString(R.string.setting_notice), Toast.LENGTH_SHORT).show();
            disableManualRequestTimeout();
        }
    };

    public HomePresenter(HomeMvp.View view) {
        // checkNotNull throws a NullPointerException with this message when view is null, before
        // any listener is registered.
        mHomeView = Preconditions.checkNotNull(view, "homeView cannot be null!");
        mHomeView.setPresenter(this);

        // Hooks this presenter into the shared BleListener for BLE events, manual-recording
        // replies and volume/mic replies; the blackbox-response listener is set only in
        // onHUDSettingClick.
        bleListener = BleListener.getInstance();
        bleListener.setEventProcessor(this);
        bleListener.setCurrentPresenter(this);
        bleListener.setOnManualRecordingListener(this);
        bleListener.setOnVolumeMicListener(this);

        bleController = BleCenter.getInstance();

        // gprmcListener is declared further down, but Java runs all field initializers before the
        // constructor body, so it is already non-null here.
        GprmcHelper.getInstance().setCurrentPresenter(gprmcListener);
    }

    @Override
    public void start() {
        new SessionBLE(sContext);
        updateView();
    }

    @Override
    public void updateView() {
    }

    @Override
    public void onConnectBleSuccess() {

    }

    @Override
    public void onScanBLeResult(BluetoothLEDevice device) {

    }

    @Override
    public void onStopScanBLeResult(Boolean isTimeout) {
        onStopScanBleResultWithoutFirstScan(isTimeout);
    }

    @Override
    public void onReceivedEnoughHudParamsAfterConnecting() {
        // Nothing is done while the controller is waiting for a disconnection.
        if (bleController.isWaitingForDisconnection()) {
            return;
        }
        checkNavigationStart();
    }

    @Override
    public void onConnectedToUnvailableDevice() {
        sScanProgressDiaglog.dismiss();
        sConnectionProgressDiaglog.dismiss();

        BleInterfaces.BleController instance = BleCenter.getInstance();
        SessionBLE ble = new SessionBLE(sContext);
        // With no connected device, nothing is disconnected and no reconnect is scheduled, but the
        // screen still switches.
        if (instance.getConnectedDevice() != null) {
            if (instance.getConnectedDevice().getAddress().equals(ble.get_BLE_last())) {
                // Đây là cách auto kết nối lại lần 2 khi kết nối thiết bị cũ vừa rồi bị lỗi:
                instance.disconnectDevice();
                // Removing the callback before posting keeps at most one pending reconnect, and
                // the retry runs 4000 ms later.
                MainActivity.sHandler.removeCallbacks(RunnableSupporter.sAutoReconnectToLastBle);
                MainActivity.sHandler.postDelayed(RunnableSupporter.sAutoReconnectToLastBle,
                        4000);
            } else {
                // A device other than the last saved one is only disconnected, with no retry.
                instance.disconnectDevice();
            }
        }

        // Cleared before switching, so BLE events and speed updates no longer reach this presenter
        // once the home screen is left.
        BleListener.getInstance().setEventProcessor(null);
        BleListener.getInstance().setCurrentPresenter(null);
        BleListener.getInstance().setOnManualRecordingListener(null);
        BleListener.getInstance().setOnBlackboxResponseListener(null);
        BleListener.getInstance().setOnVolumeMicListener(null);

        TMapListener.getGreenInstance().setSpeedListener(null);
        TMapListener.getRedInstance().setSpeedListener(null);

        MvpSwitcher.getInstance().goScanBleList();

        Toast.makeText(MainActivity.sContext, MainActivity.sContext.getString(R.string.device_is_off),
                Toast.LENGTH_SHORT).show();
    }

    private boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void onStopScanBleResultWhenUsingFirstScan(Boolean success) {
        if (!BluetoothSupporter.isBluetoothEnable()) {
            return;
        }

        if (firstStopScanBleInHomeView) {
            firstStopScanBleInHomeView = false;
            if (BleCenter.getInstance().getScannedDeviceList() == null) {
                Log.d(TAG, "startLeScan(): (6)");
                BleCenter.getInstance().setScanPeriod(5000);
                BleCenter.getInstance().startLeScan();
                return;
            } else if (BleCenter.getInstance().getScannedDeviceList().size() <= 0) {
                Log.d(TAG, "startLeScan(): (7)");
                BleCenter.getInstance().setScanPeriod(5000);
                BleCenter.getInstance().startLeScan();
                return;
            }
        }

        if (MainActivity.sScanProgressDiaglog != null) {
            if (MainActivity.sScanProgressDiaglog.isShowing()) {
                if (success) {
                    checkConnectBleLast();
                    Constants_Setting.bleList = (ArrayList<BluetoothLEDevice>) BleCenter.getInstance().getScannedDeviceList();
                } else {
                    this.mHomeView.scanBLE_Fails(sContext.getString(R.string.scan_ble_fails));
                }
            }
        }
    }

    private void onStopScanBleResultWithoutFirstScan(Boolean isTimeout) {
        Log.d(TAG, "onStopScanBleResultWithoutFirstScan");
    }

    private void checkConnectBleLast() {
        SessionBLE ble = new SessionBLE(sContext);
        String str_lastBle = ble.get_BLE_last();
        if (!str_lastBle.equals("")) {
            tryConnectToLastBle();
        } else {
            if (BleCenter.getInstance().getConnectedDevice() == null) {
                this.mHomeView.scanBLE_Fails(sContext.getString(R.string.scan_ble_successful));
            }
        }
    }

    private void tryConnectToLastBle() {
        SessionBLE ble = new SessionBLE(sContext);
        String str_nameLastBle = ble.get_BLE_last_Name();
        String str_lastBle = ble.get_BLE_last();
        BluetoothLEDevice device = new BluetoothLEDevice(str_nameLastBle, str_lastBle);
        BleCenter.getInstance().connectToDevice(device);

        MainActivity.sHandler.postDelayed(
                RunnableSupporter.sGoBlelistViewWhenCannotConnectToLastBle,
                7000);
    }

    @Override
    public void startScanBLE() {
    }

    /**
     * Static, so one moving alert is shared by all presenter instances; hideMovingAlert resets it
     * to null only after dismissing a dialog that is showing.
     */
    private static AlertDialog mAlertMoving;
    /**
     * Posted 3000 ms after the alert is shown. The dismiss listener removes it when the dialog
     * closes earlier, so an old timer cannot cut short a newly shown alert.
     */
    private static Runnable sHideMovingAlert = new Runnable() {
        @Override
        public void run() {
            HomePresenter.hideMovingAlert();
        }
    };

    /**
     * Closes any alert still showing, builds a non-cancelable notice with an OK button, shows it
     * and schedules the automatic hide.
     */
    public static void showMovingAlert() {
        // Called first so a second call replaces the dialog rather than stacking another one on
        // top.
        hideMovingAlert();

        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.sContext);
        builder.setMessage(sContext.getString(R.string.dont_change_setting)).setCancelable(false)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Runs however the dialog closes, whether by OK, back or timeout, so the
                        // pending auto-hide is always dropped.
                        MainActivity.sHandler.removeCallbacks(sHideMovingAlert);
                    }
                })
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // The dialog is not cancelable, so back only closes it through this call.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            hideMovingAlert();
                        }

                        // Returning false leaves the key unconsumed; hideMovingAlert is
                        // null-checked, so being called for both key down and key up does no harm.
                        return false;
                    }
                })
                .setPositiveButton(sContext.getString(R.string.ok_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

        mAlertMoving = builder.create();
        // getButton returns the button only once the dialog is shown, which is why the color is
        // set in onShow rather than right after create.
        mAlertMoving.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // mAlertMoving is static and may already be reset to null by the time onShow runs.
                if (mAlertMoving != null) {
                    mAlertMoving.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#48bcff"));
                }
            }
        });

        Support.showDialogwAndFixGui(mAlertMoving);
        // The auto-hide runs 3000 ms after show unless a dismiss removes it first.
        MainActivity.sHandler.postDelayed(sHideMovingAlert, 3000);
    }

    public static void hideMovingAlert() {
        // A dialog that exists but is not showing keeps its reference; only a showing one is
        // dismissed and cleared.
        if (mAlertMoving != null) {
            if (mAlertMoving.isShowing()) {
                mAlertMoving.dismiss();
                mAlertMoving = null;
            }
        }
    }

    // BLackBox setting
    BlackboxSettingModel model = BlackboxSettingModel.getInstance();

    @Override
    public void onGoScanListBleView() {
        BleListener.getInstance().setEventProcessor(null);
        BleListener.getInstance().setCurrentPresenter(null);
        BleListener.getInstance().setOnManualRecordingListener(null);
        BleListener.getInstance().setOnBlackboxResponseListener(null);
        BleListener.getInstance().setOnVolumeMicListener(null);

        MvpSwitcher.getInstance().goScanBleList();
        disableBlackboxRequestTimeout();
    }

    @Override
    public void onImprintClick() {
        BleListener.getInstance().setEventProcessor(null);
        BleListener.getInstance().setCurrentPresenter(null);
        BleListener.getInstance().setOnManualRecordingListener(null);
        BleListener.getInstance().setOnBlackboxResponseListener(null);
        BleListener.getInstance().setOnVolumeMicListener(null);

        MvpSwitcher.getInstance().goHomeSubView(1);
        disableBlackboxRequestTimeout();
    }

    @Override
    public void onLegalClick() {
        BleListener.getInstance().setEventProcessor(null);
        BleListener.getInstance().setCurrentPresenter(null);
        BleListener.getInstance().setOnManualRecordingListener(null);
        BleListener.getInstance().setOnBlackboxResponseListener(null);
        BleListener.getInstance().setOnVolumeMicListener(null);

        MvpSwitcher.getInstance().goHomeSubView(2);
        disableBlackboxRequestTimeout();
    }

    @Override
    public void onSoftwareClick() {
        BleListener.getInstance().setEventProcessor(null);
        BleListener.getInstance().setCurrentPresenter(null);
        BleListener.getInstance().setOnManualRecordingListener(null);
        BleListener.getInstance().setOnBlackboxResponseListener(null);
        BleListener.getInstance().setOnVolumeMicListener(null);

        MvpSwitcher.getInstance().goHomeSubView(3);
        disableBlackboxRequestTimeout();
    }

    @Override
    public void onRemoteControlClick(int index) {
        MvpSwitcher.getInstance().setClickedRemoteControl(true);

        if (bleController.isDeviceConnected()) {
            Log.d(TAG, "isDeviceConnected()");
            byte[] bytes = BlackboxSettingSupporter.getApplyBytes(model, 0, index);
            BleWritingSupporter.getInstance().addByteArrayToWrite(bytes);
        }
        // Always cancels a pending settings request, so a reply that arrives afterwards does not
        // open the settings screen.
        disableBlackboxRequestTimeout();
    }

    @Override
    public void onHUDSettingClick() {
        if (BleListener.getInstance().mnIsLockOrUnLock == 1) {
            Log.d(TAG, "--------------------------- onHUDSettingClick.");
            // Marked pending before the request is queued, so the reply handled by
            // onBlackboxSettingResponse opens the settings view.
            mBlackBoxTimeOutCheck = true;
            bleListener.setOnBlackboxResponseListener(this);
            BleListener.getInstance().mBlackboxSettingReceived = false;
            byte[] bytes = BlackboxSettingSupporter.getRequestBytes();
            BleWritingSupporter.getInstance().addByteArrayToWrite(bytes);

            // Each click posts another copy of the timeout, and removeCallbacks in
            // disableBlackboxRequestTimeout removes every pending copy at once.
            MainActivity.sHandler.postDelayed(blackboxRequestTimeOut, 5000);
        } else if (BleListener.getInstance().mnIsLockOrUnLock == 0) {
            // BLACKBOX IN USE
            Toast.makeText(MainActivity.sContext, MainActivity.sContext.getString(R.string.now_blackbox_setting_veiw_notice),
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBlackboxSettingResponse() {
        if (mBlackBoxTimeOutCheck) {
            // All listeners are detached before the switch, so the settings screen's events no
            // longer reach this presenter.
            bleListener.setOnBlackboxResponseListener(null);
            bleListener.setEventProcessor(null);
            bleListener.setCurrentPresenter(null);
            bleListener.setOnManualRecordingListener(null);
            bleListener.setOnVolumeMicListener(null);
            MvpSwitcher.getInstance().goBlackboxSettingView();
        }
        disableBlackboxRequestTimeout();
    }

    /**
     * Shared by the timeout, the reply, the remote-control click and each screen switch; when
     * nothing is posted it only resets the flag.
     */
    private void disableBlackboxRequestTimeout() {
        mBlackBoxTimeOutCheck = false;
        MainActivity.sHandler.removeCallbacks(blackboxRequestTimeOut);
    }

    @Override
    public void onManualClick() {
        byte[] bytes = ManualRecordingSupporter.getRequestBytes();
        BleWritingSupporter.getInstance().addByteArrayToWrite(bytes);

        MainActivity.sHandler.postDelayed(manualRequestTimeOut, 5000);
        // The blackbox-response listener stays registered only while a settings request is still
        // waiting.
        if (!mBlackBoxTimeOutCheck) {
            bleListener.setOnBlackboxResponseListener(null);
        }

    }

    private void disableManualRequestTimeout() {
        MainActivity.sHandler.removeCallbacks(manualRequestTimeOut);
    }

    @Override
    public void onManualRecordingResponse(int status) {
        disableManualRequestTimeout();
        // A status other than these three only cancels the timeout.
        if (status == ManualRecordingSupporter.NOW_RECORDING) {
            Toast.makeText(sContext, sContext.getString(R.string.manual_recording_try_after_message), Toast.LENGTH_SHORT).show();
        } else if (status == ManualRecordingSupporter.NOT_RECORDING) {
            Toast.makeText(sContext, sContext.getString(R.string.manual_recording_message), Toast.LENGTH_SHORT).show();
        } else if(status == ManualRecordingSupporter.NOW_SETTING) {
            Toast.makeText(sContext, sContext.getString(R.string.now_blackbox_setting_veiw_notice), Toast.LENGTH_SHORT).show();
        }
        // Same rule as in onManualClick: the blackbox listener is kept only while a settings
        // request is pending.
        if (!mBlackBoxTimeOutCheck) {
            bleListener.setOnBlackboxResponseListener(null);
        }
    }

    @Override
    public void onVolumeMicResponse(boolean status) {
        disableManualRequestTimeout();
        if (status) {
            Toast.makeText(sContext, sContext.getString(R.string.now_blackbox_setting_veiw_notice), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGoogleMapClick() {
        BleListener.getInstance().setEventProcessor(null);
        BleListener.getInstance().setCurrentPresenter(null);
        BleListener.getInstance().setOnManualRecordingListener(null);
        BleListener.getInstance().setOnBlackboxResponseListener(null);
        BleListener.getInstance().setOnVolumeMicListener(null);

        MvpSwitcher.getInstance().goGoogleMapView();
        disableBlackboxRequestTimeout();
    }

    @Override
    public void onEcallClick() {
        BleListener.getInstance().setEventProcessor(null);
        BleListener.getInstance().setCurrentPresenter(null);
        BleListener.getInstance().setOnManualRecordingListener(null);
        BleListener.getInstance().setOnBlackboxResponseListener(null);
        BleListener.getInstance().setOnVolumeMicListener(null);

        MvpSwitcher.getInstance().goEcallView();
        disableBlackboxRequestTimeout();
    }

    @Override
    public void onHomeViewClick(int index) {
        if (bleController.isDeviceConnected()) {
            Log.d(TAG, "isDeviceConnected()");
            byte[] bytes = BlackboxSettingSupporter.getApplyBytes(model, index);
            BleWritingSupporter.getInstance().addByteArrayToWrite(bytes);
        }
    }

    @Override
    public void onNavigationClick() {
        disableBlackboxRequestTimeout();
        startMap();
    }

    private void startMap() {
        Support.startSuitableTmap();
    }

    @Override
    public void onNavigationAutoStart(Boolean autoStart) {
        new SessionBLE(MainActivity.sContext).set_NavigationHomeAutoStart(autoStart);
    }

    @Override
    public void checkNavigationStart() {
        new SessionBLE(MainActivity.sContext);
    }

    private void goSoftwareView() {
        BleListener.getInstance().setEventProcessor(null);
        BleListener.getInstance().setCurrentPresenter(null);

        MvpSwitcher.getInstance().goHomeSubView(3);
    }

    /**
     * Forwards each GPS text update from GprmcHelper straight to the view's refreshGPS.
     */
    private final GprmcListener gprmcListener = new GprmcListener() {
        @Override
        public void updateGPSView(String valuesGPS) {
            HomePresenter.this.mHomeView.refreshGPS(valuesGPS);
        }
    };
}
