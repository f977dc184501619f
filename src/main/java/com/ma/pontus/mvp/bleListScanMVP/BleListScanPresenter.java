/*
 * Drives the BLE device list screen. It registers itself with the BleListener singleton to receive
 * scan and connection events and starts scans through BleCenter. Scan results are filtered to
 * supported device names before they reach the view. Connections are scheduled through runnables
 * on MainActivity's shared handler. The address of the last connected device, kept by SessionBLE,
 * steers the flow: a scan stops early when that device appears, a non-timeout scan stop connects
 * to it if it was found, and a user-chosen device or a rescan blanks it first. Leaving the screen
 * unregisters the presenter, and status messages go through one static auto-hiding alert.
 */
package com.ma.pontus.mvp.bleListScanMVP;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.Toast;

import com.google.common.base.Preconditions;
import com.ma.pontus.MvpSwitcher;
import com.ma.pontus.R;
import com.ma.pontus.ble.BleCenter;
import com.ma.pontus.ble.BleInterfaces;
import com.ma.pontus.ble.BluetoothLEDevice;
import com.ma.pontus.constants.Constants_Setting;
import com.ma.pontus.eventlisteners.BleListener;
import com.ma.pontus.eventlisteners.PhoneCallListener;
import com.ma.pontus.eventlisteners.TMapListener;
import com.ma.pontus.eventlisteners.WeatherListener;
import com.ma.pontus.session.SessionBLE;
import com.ma.pontus.util.Log;
import com.ma.pontusblackbox.AppConfigs;
import com.ma.pontusblackbox.MainActivity;
import com.ma.pontusblackbox.RunnableSupporter;
import com.ma.pontusblackbox.gps.GprmcHelper;
import com.ma.pontusblackbox.gps.GpsSupporter;
import com.ma.pontusblackbox.mvp.hudSettingsMVP.SettingView;
import com.ma.pontusblackbox.util.Support;

import java.util.ArrayList;
import java.util.List;

public class BleListScanPresenter implements BleListScanMVP.Presenter, BleListener.CurrentPresenterter, BleListener.OnBleDisconnected, BleListener.EventProcessor
 {
    /**
     * Device that startAction connects to when the lock state is 1; it is cleared to null when the
     * state is 0.
     */
    private BluetoothLEDevice mSelectedDevice = null;
    private static final String TAG = "BleListScanPresenter";
    /**
     * Scan period in milliseconds for the automatic first scan, twice the 5000 ms period that a
     * manual rescan uses.
     */
    private static final int SCAN_LAST_RECONNECT_TIME = 10000;

    private BleInterfaces.BleController bleController;
    private final BleListScanMVP.View mBleListView ;
    BleListener bleListener;
    private Runnable scan10s;
    /**
     * Static, and set after the first automatic scan, so later presenters skip that scan while the
     * flag stays true.
     */
    public static boolean sAlreadyAutoScanOrConnected = false;

    /**
     * Branches on BleListener's mnIsLockOrUnLock. A value of 1 connects to mSelectedDevice through
     * the delayed connect path, and 0 drops the selection and shows a notice toast. Any other
     * value, such as the -1 that onClickItem sets, takes neither branch.
     */
    public Runnable startAction = new Runnable() {
        @Override
        public void run() {
            if (BleListener.getInstance().mnIsLockOrUnLock == 1) {
                if (mSelectedDevice != null) {
                    Log.d(TAG, "connectToDevice(): startAction");
                }
                connectToDevice(mSelectedDevice);
            } else if (BleListener.getInstance().mnIsLockOrUnLock == 0) {
                mSelectedDevice = null;
                Toast.makeText(MainActivity.sContext,
                        MainActivity.sContext.getString(R.string.now_blackbox_setting_veiw_notice),
                        Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * All three BleListener roles are registered before the automatic scan starts, so results from
     * that scan reach onScanBLeResult and onStopScanBLeResult of this instance.
     */
    public BleListScanPresenter(BleListScanMVP.View bleListView) {
        mBleListView = Preconditions.checkNotNull(bleListView, "bleListView cannot be null!");
        mBleListView.setPresenter(this);

        bleListener = BleListener.getInstance();
        Log.d(TAG, "BleListScanPresenter ====================== setEventProcessor");
        bleListener.setEventProcessor(this);

        bleListener.setCurrentPresenter(this);
        bleListener.setOnBleDisconnected(this);


        bleController = BleCenter.getInstance();

        new SessionBLE(MainActivity.sContext);


        if (!sAlreadyAutoScanOrConnected) {
            startAutoScan();
            sAlreadyAutoScanOrConnected = true;
        }
    }

    /**
     * A pending automatic list search is removed first so it does not also fire while this scan
     * runs. With GPS off, no scan starts and the GPS request is shown instead.
     */
    private void startAutoScan() {
        GpsSupporter.isEnable();


        MainActivity.sHandler.removeCallbacks(RunnableSupporter.sAutoSearchInBleListView);
        BleCenter.getInstance().setScanPeriod(SCAN_LAST_RECONNECT_TIME);

        if(GpsSupporter.isEnable()) {
            Support.showDialogwAndFixGui(MainActivity.sScanProgressDialogOfListView);

            MainActivity.sScanProgressDialogOfListView.getButton(
                    DialogInterface.BUTTON_NEGATIVE).setBottom(10);

            Log.d(TAG, "startLeScan(): (5)");
            bleController.startLeScan();

        } else {
            //ask the user to enable GPS
            GpsSupporter.showGoogleGpsRequestOrScanning();
        }
    }

    /**
     * Builds a new list that keeps scan order and holds only entries whose name is non-null and
     * accepted by AppConfigs.checkSupportDevice; the input is left untouched. Example: names [X,
     * null, Y] with only X supported give [X], and an empty input gives an empty list.
     */
    private List<BluetoothLEDevice> check_BleList(List<BluetoothLEDevice> bleDeviceListUncontroled){
        List<BluetoothLEDevice> bleDeviceList = new ArrayList<>();
        for(int i=0 ; i<bleDeviceListUncontroled.size() ; i++){
            String bleName;
            bleName = bleDeviceListUncontroled.get(i).getDeviceName();
            if (bleName == null) continue;
            if(AppConfigs.checkSupportDevice(bleName))
                bleDeviceList.add(bleDeviceListUncontroled.get(i));
        }
        return bleDeviceList;
    }



    //***************BleListScanMVP Interfaces***********************************

    @Override
    public boolean isBleConnected() {
        return bleController.isDeviceConnected();
    }

    @Override
    public void onCheckConnectedBle() {
        if (bleController.isDeviceConnected()) {
            final BluetoothLEDevice connectedDevice = (BluetoothLEDevice) bleController.getConnectedDevice();
            mBleListView.onCheckConnectedBleResult(connectedDevice);
        } else {
            mBleListView.onCheckConnectedBleResult(null);
        }

    }

    @Override
    public void onClickItem(BluetoothLEDevice sEditedDevice) {
        Log.d(TAG, "connectToDevice(): onClickItem");

        BleCenter.getInstance().disconnectDevice();
        GprmcHelper.getInstance().stopListener();
        Constants_Setting.bleList = null;
        BleListener.getInstance().mIsReadyToWork = false;
        SessionBLE bleSessionForSearch = new SessionBLE(MainActivity.sContext);
        bleSessionForSearch.set_BLE_last("");
        bleSessionForSearch.set_BLE_last_Name("");
        BleListener.getInstance().mnIsLockOrUnLock = -1;

        connectToDevice(sEditedDevice);
    }

    /**
     * Does not connect at once. It parks the device in RunnableSupporter.sDeviceToConnectLater and
     * posts sConnectToDeviceALittleLate one second later. Because the pending runnable is removed
     * first, several calls within that second give one attempt with the last device passed.
     */
    private void connectToDevice(BluetoothLEDevice device) {
        MainActivity.sHandler.removeCallbacks(RunnableSupporter.sAutoReconnectToLastBle);

        // Sending to the HUD is switched off for the map, phone-call and weather listeners before
        // the connection changes.
        TMapListener.getGreenInstance().allowSendingToHud(false);
        TMapListener.getRedInstance().allowSendingToHud(false);
        PhoneCallListener.getInstance().allowSendingToHud(false);
        WeatherListener.getInstance().allowSendingToHud(false);

        RunnableSupporter.sDeviceToConnectLater = device;
        MainActivity.sHandler.removeCallbacks(RunnableSupporter.sConnectToDeviceALittleLate);
        MainActivity.sHandler.postDelayed(
                RunnableSupporter.sConnectToDeviceALittleLate, 1000);

        SettingView.sJustSelectedDevice = true;
        SettingView.sJustConnectedDevice = false;
    }

    @Override
    public void onClickSearchAgain() {
        BleCenter.getInstance().disconnectDevice();
        GprmcHelper.getInstance().stopListener();
        Constants_Setting.bleList = null;
        BleListener.getInstance().mIsReadyToWork = false;

        SessionBLE bleSessionForSearch = new SessionBLE(MainActivity.sContext);

        bleSessionForSearch.set_BLE_last("");
        bleSessionForSearch.set_BLE_last_Name("");
        BleListener.getInstance().mnIsLockOrUnLock = -1;

        GpsSupporter.isEnable();

        MainActivity.sHandler.removeCallbacks(RunnableSupporter.sAutoSearchInBleListView);
        BleCenter.getInstance().setScanPeriod(5000);

        if(GpsSupporter.isEnable()) {

            MainActivity.showScanProgressDialog();

            Log.d(TAG, "startLeScan(): (5)");
            bleController.startLeScan();

        } else {
            //ask the user to enable GPS
            GpsSupporter.showGoogleGpsRequestOrScanning();
        }
    }

    @Override
    public void onLoadBleList() {
        Log.d(TAG, "onLoadBleList()");
        final List<BluetoothLEDevice> bleDeviceList = bleController.getScannedDeviceList();
        mBleListView.getBleList(check_BleList(bleDeviceList));
    }

    @Override
    public void onHomeBack() {
        MainActivity.sHandler.removeCallbacks(RunnableSupporter.sAutoSearchInBleListView);
        bleListener.setEventProcessor(null);
        bleListener.setCurrentPresenter(null);
        bleListener.setOnBleDisconnected(null);
        mBleListView.dismissProgressDialogBLE();
        MvpSwitcher.getInstance().goHomeView();
    }

    @Override
    public void start() {

    }

    @Override
    public void updateView() {

    }
    //=====================EventProcessor==========================
    //========================================================
    @Override
    public void onScanBLeResult(BluetoothLEDevice bluetoothLEDevice) {
        final List<BluetoothLEDevice> bleDeviceList = bleController.getScannedDeviceList();
        mBleListView.getBleList(check_BleList(bleDeviceList));

        SessionBLE bleSession = new SessionBLE(MainActivity.sContext);
        Log.d(TAG, "onScanBLeResult(): " + bluetoothLEDevice.getAddress() + " "
                + "get_BLE_last" + " " + bleSession.get_BLE_last());

        if ((!bleSession.get_BLE_last().equals("")) &&
                bluetoothLEDevice.getAddress().equals(bleSession.get_BLE_last()))
        {
            BleCenter.getInstance().stopLeScan();
        }
    }

    @Override
    public void onStopScanBLeResult(Boolean isTimeout) {
        Log.d(TAG, "onStopScanBLeResult isTimeout " + isTimeout);
        SessionBLE session = new SessionBLE(MainActivity.sContext);
        // When isTimeout is true, the timeout path runs. When it is false, the remembered device is
        // looked up in the scan results.
        if (isTimeout) {
            Log.d(TAG, "onStopScanBLeResult(): timeout");


            // The timeout branch picks one alert. If the general scan dialog is showing, the
            // completion message appears. Otherwise a message shows only while the list-view scan
            // dialog is showing: one message when no device is remembered, another when the
            // remembered device was not found.
            if (MainActivity.sScanProgressDiaglog.isShowing()) {
                showMovingAlert("검색을 완료하였습니다.");
            }

            else if (session.get_BLE_last().equals("")) {
                if (MainActivity.sScanProgressDialogOfListView.isShowing())
                    showMovingAlert("최근 연결 이력이 없습니다.");
            } else {
                if (MainActivity.sScanProgressDialogOfListView.isShowing())
                    showMovingAlert("최근 연결된 블랙박스를 찾을 수 없습니다.");
            }
            // Whichever alert was chosen, the filtered list goes to the view and its progress
            // dialog is closed.
            mBleListView.scanBleListSuccess(check_BleList(bleController.getScannedDeviceList()));
            mBleListView.dismissProgressDialogBLE();
        } else {
            // With no remembered device, the alert is shown and control falls through to close all
            // three dialogs.
            if (session.get_BLE_last().equals("")) {
                Log.d(TAG, "onStopScanBLeResult(): no last BlackBox");
                if (MainActivity.sScanProgressDialogOfListView.isShowing())
                    showMovingAlert("최근 연결 이력이 없습니다.");
            } else { //연결 이력이 있는 경우
                // Searches the raw scan list, not the filtered one, for the remembered address. A
                // match connects and returns at once, so the progress dialogs stay open during the
                // connection; without a match, all three dialogs are closed below.
                for (BluetoothLEDevice device : bleController.getScannedDeviceList()) {
                    if ((!session.get_BLE_last().equals("")) &&
                            device.getAddress().equals(session.get_BLE_last())) {
                        Log.d(TAG, "connectToDevice(): onStopScanBLeResult");
                        connectToDevice(device);

                        return;
                    }
                }
            }

            MainActivity.sScanProgressDiaglog.dismiss();
            MainActivity.sScanProgressDialogOfListView.dismiss();
            MainActivity.sConnectionProgressDiaglog.dismiss();
        }

    }

    private void connectBleLast() {

        SessionBLE bleSession = new SessionBLE(MainActivity.sContext);

        if (!bleSession.get_BLE_last().equals("")) {

            if (bleController.getScannedDeviceList().size() == 0) {

            } else {
                for (int i = 0; i < bleController.getScannedDeviceList().size(); i++) {

                    final BluetoothLEDevice bluetoothLEDevice = bleController
                            .getScannedDeviceList().get(i);
                    if (bluetoothLEDevice.getAddress().equals(bleSession.get_BLE_last())) {
                        if (bleController.isDeviceConnected()) {
                            bleController.disconnectDevice();
                            bleController.connectToDevice(bluetoothLEDevice);
                        } else
                            bleController.connectToDevice(bluetoothLEDevice);
                    }
                }
            }
        } else {
            BleCenter.getInstance().getConnectedDevice();

        }

    }


    @Override
    public void onConnectBleSuccess() {

    }

    @Override
    public void onReceivedEnoughHudParamsAfterConnecting () {
        // Ignored while the controller is waiting for a disconnection. Otherwise the connected
        // device is reported to the view, and the same teardown as onHomeBack runs, which
        // unregisters this presenter.
        if (bleController.isWaitingForDisconnection()) {
            return;
        }

        final BluetoothLEDevice bluetoothLEDevice = (BluetoothLEDevice) bleController.getConnectedDevice();
        mBleListView.connectBleListSuccess(bluetoothLEDevice);

        Support.checkStartMappy();
        goHomeView();
    }

    private Boolean checkLastConnectBLE() {
        SessionBLE bleSession = new SessionBLE(MainActivity.sContext);
        Boolean isLastConnectBLE = false;
        if (bleSession.get_BLE_last().equals("")) {
            isLastConnectBLE = true;
        }
        return isLastConnectBLE;
    }

    @Override
    public void onConnectedToUnvailableDevice() {
        SessionBLE bleSession = new SessionBLE(MainActivity.sContext);
        final BleInterfaces.BleDevice bluetoothLEDeviceConnected =
                BleCenter.getInstance().getConnectedDevice();
        BleCenter.getInstance().disconnectDevice();

        if (bluetoothLEDeviceConnected != null && bluetoothLEDeviceConnected.getAddress() != null
                && bluetoothLEDeviceConnected.getAddress().equals(bleSession.get_BLE_last())) {
            MainActivity.sHandler.postDelayed(
                    mConnectToLastView, 8000);

            Log.d(TAG, "onConnectedToUnvailableDevice(): this device could work before");
        } else {
            Log.d(TAG, "onConnectedToUnvailableDevice(): maybe this device didn't work before");
        }

        Toast.makeText(MainActivity.sContext,
                MainActivity.sContext.getString(R.string.device_is_off), Toast.LENGTH_SHORT).show();
    }

    /**
     * Rebuilds a device from the stored last name and address and connects straight through
     * BleCenter. This skips the one-second delay in connectToDevice and its HUD and handler
     * changes.
     */
    private Runnable mConnectToLastView = new Runnable() {
        @Override
        public void run() {
            SessionBLE bleSession = new SessionBLE(MainActivity.sContext);
            BluetoothLEDevice sDevice = new BluetoothLEDevice(bleSession.get_BLE_last_Name(),
                    bleSession.get_BLE_last());
            Log.d(TAG, "mConnectToLastView ==================== ");
            BleCenter.getInstance().connectToDevice(sDevice);
        }
    };

    @Override
    public void onBleDisconnected() {
        //intentionally empty.
    }

    private void goSoftwareView() {
        bleListener.setEventProcessor(null);
        bleListener.setCurrentPresenter(null);
        bleListener.setOnBleDisconnected(null);
        mBleListView.dismissProgressDialogBLE();
        MvpSwitcher.getInstance().goHomeSubView(3);
    }

    /**
     * Takes the same path as the Back action: unregister, close the progress dialog, switch to the
     * home view.
     */
    private void goHomeView() {
        onHomeBack();
    }


    /**
     * Static, so one moving alert is shared by every presenter and static caller; showMovingAlert
     * replaces it.
     */
    private static AlertDialog mAlertMoving;

    /**
     * Posted by showMovingAlert to close the alert after three seconds.
     */
    private static Runnable sHideMovingAlert = new Runnable() {
        @Override
        public void run() {
            hideMovingAlert();
        }
    };

    /**
     * Any current alert is closed first, and its dismiss listener removes the pending auto-hide,
     * so the old timer cannot close the new alert early.
     */
    public static void showMovingAlert(String message) {
        hideMovingAlert();

        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(MainActivity.sContext, R.style.AlertDialogTheme);
        builder.setMessage(message)
                .setCancelable(false)
                .setOnDismissListener(new DialogInterface.OnDismissListener()
                {
                    @Override
                    public void onDismiss(DialogInterface dialog)
                    {
                        // Cancels the auto-hide whenever the dialog closes by any route, including
                        // the OK button.
                        MainActivity.sHandler.removeCallbacks(sHideMovingAlert);
                    }
                })
                .setOnKeyListener(new DialogInterface.OnKeyListener()
                {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {

                        // Back closes the alert even though it is not cancelable. Returning false
                        // leaves the key event unconsumed.
                        if(i == KeyEvent.KEYCODE_BACK) {
                            hideMovingAlert();
                        }
                        return false;
                    }
                })
                .setPositiveButton(MainActivity.sContext.getString(R.string.ok_confirm),
                        new DialogInterface.OnClickListener() {
                            // The empty handler still gives a working OK button, because
                            // AlertDialog dismisses itself after a button click.
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
        mAlertMoving = builder.create();
        mAlertMoving.setOnShowListener( new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {

            }
        });
        Support.showDialogwAndFixGui(mAlertMoving);

        // Auto-hide after 3000 ms; the dismiss listener cancels it if the alert closes sooner.
        MainActivity.sHandler.postDelayed(sHideMovingAlert, 3000);
    }

    /**
     * Does nothing unless an alert is showing. After dismissing, the reference is cleared, so the
     * next call sees no alert.
     */
    public static void hideMovingAlert() {
        if (mAlertMoving != null && mAlertMoving.isShowing()) {
            mAlertMoving.dismiss();
            mAlertMoving=null;
        }
    }
}
