/*
 * Forwards record-setting button choices to the connected device as queued byte commands.
 * Construction registers the presenter in BleListener's event, current-presenter and
 * SD-card-format slots. It also fetches the shared BlackboxSettingModel and BleCenter controller.
 * A click passes the RemoteBtn ordinal and the model to BlackboxSettingSupporter and queues the
 * returned bytes. The BLE callbacks have empty bodies, so events reaching this presenter change
 * nothing.
 */
package com.ma.pontusblackbox.mvp.remoteRecordSettingsMVP;

import com.ma.pontus.ble.BleCenter;
import com.ma.pontus.ble.BleInterfaces;
import com.ma.pontus.ble.BluetoothLEDevice;
import com.ma.pontus.dataprocess.BleWritingSupporter;
import com.ma.pontus.eventlisteners.BleListener;
import com.ma.pontus.util.Log;
import com.ma.pontusblackbox.dataprocess.blackboxsettingprocess.BlackboxSettingSupporter;
import com.ma.pontusblackbox.mvp.blackboxsettingMVP.BlackboxSettingModel;

public class RemoteRecordSettingPresenter implements RemoteRecordSettingMVP.Presenter , BleListener.EventProcessor, BleListener.CurrentPresenterter,  BleListener.OnSDCardFormatListener{
    private static final String TAG = "RemoteRecordPresenter";
    private RemoteRecordSettingMVP.View view;
    BlackboxSettingModel tempModel;
    /**
     * Shared settings singleton, from the same getInstance call the view uses to read its labels.
     */
    BlackboxSettingModel model;
    BleInterfaces.BleController bleController;

    public RemoteRecordSettingPresenter(RemoteRecordSettingMVP.View  view){
        this.view = view;
        model = BlackboxSettingModel.getInstance();
        BleListener bleListener = BleListener.getInstance();
        bleListener.setEventProcessor(this);
        bleListener.setCurrentPresenter(this);
        bleListener.setOnSdCardFormatListener(this);
        bleController = BleCenter.getInstance();
    }

    @Override
    public void start() {

    }

    @Override
    public void updateView() {

    }

    @Override
    public void attachView(RemoteRecordSettingMVP.View view) {

    }

    @Override
    public void onRecordSettingClick(int pos) {
        // Without a connection the click is dropped and nothing is queued.
        if (bleController.isDeviceConnected()) {
            Log.d(TAG, "isDeviceConnected()");
            // Encoding is left entirely to BlackboxSettingSupporter, which receives the current
            // model together with the ordinal.
            byte[] applyBytes = BlackboxSettingSupporter.getApplyBytes(model, pos);
            // The bytes are queued for BleWritingSupporter to send rather than written directly.
            BleWritingSupporter.getInstance().addByteArrayToWrite(applyBytes);
        }
    }

    @Override
    public void onFinishSDCardFormat(int result) {

    }

    @Override
    public void onScanBLeResult(BluetoothLEDevice dev) {

    }

    @Override
    public void onReceivedEnoughHudParamsAfterConnecting() {

    }

    @Override
    public void onConnectBleSuccess() {

    }

    @Override
    public void onStopScanBLeResult(Boolean isTimeout) {

    }

    @Override
    public void onConnectedToUnvailableDevice() {

    }
}
