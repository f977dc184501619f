/*
 * Static Runnable instances for the BLE connection flow and blackbox requests; being fixed objects
 * in static fields, the same instance can be posted to a handler and later removed by reference.
 * They work through shared singletons (BleCenter, BleListener, MvpSwitcher, BleWritingSupporter)
 * and MainActivity's static context and progress dialogs. Each one starts a connect or scan, hands
 * a request to the writer, or falls back to the BLE scan list when no connection exists.
 */
package com.ma.pontusblackbox;

import com.ma.pontus.MvpSwitcher;
import com.ma.pontus.ble.BleCenter;
import com.ma.pontus.ble.BluetoothLEDevice;
import com.ma.pontus.dataprocess.BleWritingSupporter;
import com.ma.pontus.eventlisteners.BleListener;
import com.ma.pontus.eventlisteners.TMapListener;
import com.ma.pontus.mvp.bleListScanMVP.BleListScanPresenter;
import com.ma.pontus.session.SessionBLE;
import com.ma.pontus.util.Log;
import com.ma.pontusblackbox.dataprocess.BlackboxStatusSupporter;
import com.ma.pontusblackbox.dataprocess.blackboxsettingprocess.BlackboxSettingSupporter;
import com.ma.pontusblackbox.gps.GpsSupporter;
import com.ma.pontusblackbox.mvp.hudSettingsMVP.SettingView;

public class RunnableSupporter {

    private static String TAG = "RunnableSupporter";

    public static Runnable sGoBlelistViewWhenCannotConnectToLastBle = new Runnable() {

        @Override
        public void run() {
            // Each dialog is dismissed only if it has been created, whatever the connection state.
            if (MainActivity.sScanProgressDiaglog != null) {
                MainActivity.sScanProgressDiaglog.dismiss();
            }
            if (MainActivity.sConnectionProgressDiaglog != null) {
                MainActivity.sConnectionProgressDiaglog.dismiss();
            }
            // Only while still unconnected are the event processor, presenter and both TMap speed
            // listeners cleared before switching to the scan list; if a connection came up
            // meanwhile, the current screen is left as is.
            if (!BleListener.getInstance().mIsConnected) {
                Log.d(TAG, "sGoBlelistViewWhenCannotConnectToLastBle => mEventProcessor null");
                BleListener.getInstance().setEventProcessor(null);
                BleListener.getInstance().setCurrentPresenter(null);
                TMapListener.getGreenInstance().setSpeedListener(null);
                TMapListener.getRedInstance().setSpeedListener(null);
                MvpSwitcher.getInstance().goScanBleList();
            }
        }
    };

    public static Runnable sAutoReconnectToLastBle  = new Runnable(){

        @Override
        public void run() {
            // Builds a device from get_BLE_last_Name() and get_BLE_last() in SessionBLE and asks
            // BleCenter to connect; sConnectToLastDevice below runs the same steps.
            SessionBLE bleSession = new SessionBLE (MainActivity.sContext);
            BluetoothLEDevice lastBle = new BluetoothLEDevice(bleSession.get_BLE_last_Name(),bleSession.get_BLE_last());
            BleCenter.getInstance().connectToDevice(lastBle);
        }
    };

    /**
     * Must be set before sConnectToDeviceALittleLate runs; while it is null that runnable does
     * nothing.
     */
    public static BluetoothLEDevice sDeviceToConnectLater = null;
    public static Runnable sConnectToDeviceALittleLate = new Runnable(){

        @Override
        public void run() {
            if (sDeviceToConnectLater == null) return;

            // A true result from connectToDevice ends here; on false the scan, list-view scan and
            // connection progress dialogs are all dismissed.
            if (BleCenter.getInstance().connectToDevice(sDeviceToConnectLater)){
                return;
            }
            else {
                Log.d (TAG, "[ST500D][RESEARCH] MainActivity.sScanProgressDiaglog.dismiss();");
                MainActivity.sScanProgressDiaglog.dismiss();
                MainActivity.sScanProgressDialogOfListView.dismiss();
                MainActivity.sConnectionProgressDiaglog.dismiss();
            }
        }
    };

    /**
     * These start out null, unlike the runnables above, so any code posting or removing them has
     * to allow for null.
     */
    public static  Runnable sAutoDismissDisconnectAlert = null;
    public static Runnable sAutoDismissSpeedAlertOfHomeView = null;
    public static Runnable sAutoDismissSpeedAlertOfSettingView = null;
    public static Runnable sDtcReadingTimeout = null;

    public static Runnable sAutoSearchInBleListView = new Runnable(){

        @Override
        public void run() {
            if (GpsSupporter.isEnable()) {
                MainActivity.showScanProgressDialog();
                Log.d(TAG, "startLeScan(): (3)");
                // The period is set before the scan starts so this scan uses 5000; when
                // GpsSupporter.isEnable() is false no scan starts and GpsSupporter handles the
                // request instead.
                BleCenter.getInstance().setScanPeriod(5000);
                BleCenter.getInstance().startLeScan();
            } else {
                GpsSupporter.showGoogleGpsRequestOrScanning();
            }
        }
    };

    public static Runnable sConnectToLastDevice = new Runnable() {
        @Override
        public void run() {
            SessionBLE bleSession = new SessionBLE (MainActivity.sContext);
            BluetoothLEDevice lastBle = new BluetoothLEDevice(bleSession.get_BLE_last_Name(),bleSession.get_BLE_last());
            BleCenter.getInstance().connectToDevice(lastBle);
        }
    };
    public static Runnable sConnectionTimeout = new Runnable(){

        @Override
        public void run() {
            Log.d(TAG, "connectionTimeout");
            // Dismisses the connection dialog only if it is showing and clears
            // SettingView.sJustSelectedDevice in every case; the scan list and alert follow only
            // if BleCenter reports no connected device.
            if (MainActivity.sConnectionProgressDiaglog.isShowing()){
                MainActivity.sConnectionProgressDiaglog.dismiss();
            }
            BleCenter.getInstance();
            SettingView.sJustSelectedDevice = false;
            if (BleCenter.getInstance().isDeviceConnected() == false){
                MvpSwitcher.getInstance().goScanBleList();
                BleListScanPresenter.showMovingAlert("\ube14\ub799\ubc15\uc2a4\uc5d0 \uc5f0\uacb0\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.");
            }
        }
    };

    public static Runnable mRequestBlackboxStatus  = new Runnable(){

        @Override
        public void run() {
            // Hands the fixed REQUEST_BLACKBOX_STATUS bytes to the shared write supporter; the
            // info request below instead builds its bytes on each run.
            BleWritingSupporter.getInstance().addByteArrayToWrite(BlackboxStatusSupporter.REQUEST_BLACKBOX_STATUS);
        }
    };

    public static Runnable mRequestBlackboxInfo  = new Runnable(){

        @Override
        public void run() {
            BleWritingSupporter.getInstance().addByteArrayToWrite(BlackboxSettingSupporter.getBlackBoxInfoRequestBytes());
        }
    };

    public static Runnable sBleListenerOnConnectedToUnvailableDevice = null;

    public static Runnable sBleListenerNotifyReceivingEnoughParams = null;
}
