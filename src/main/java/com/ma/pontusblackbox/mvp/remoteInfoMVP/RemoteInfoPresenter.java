/*
 * Turns product-info button presses into Bluetooth writes. onInfoClick builds a byte command from
 * the shared BlackboxSettingModel and the action code, and queues it for writing only while a
 * device is connected. The constructor registers this object with the BleListener singleton as
 * event processor, current presenter and SD card format listener. Every callback from those roles
 * is empty.
 */
package com.ma.pontusblackbox.mvp.remoteInfoMVP;

import com.ma.pontus.ble.BleCenter;
import com.ma.pontus.ble.BleInterfaces;
import com.ma.pontus.ble.BluetoothLEDevice;
import com.ma.pontus.dataprocess.BleWritingSupporter;
import com.ma.pontus.eventlisteners.BleListener;
import com.ma.pontus.util.Log;
import com.ma.pontusblackbox.dataprocess.blackboxsettingprocess.BlackboxSettingSupporter;
import com.ma.pontusblackbox.mvp.blackboxsettingMVP.BlackboxSettingModel;

public class RemoteInfoPresenter implements RemoteInfoMVP.Presenter, BleListener.EventProcessor,
        BleListener.CurrentPresenterter, BleListener.OnSDCardFormatListener {
    private static final String TAG = "RemoteSystemPresenter";
    private RemoteInfoMVP.View view;
    /**
     * Obtained from BlackboxSettingModel.getInstance() and passed whole to getApplyBytes, so the
     * command reflects the model's current values.
     */
    BlackboxSettingModel model;
    BlackboxSettingModel tempModel;
    BleInterfaces.BleController bleController;


    public RemoteInfoPresenter(RemoteInfoMVP.View view){
        this.view = view;
        model = BlackboxSettingModel.getInstance();
        BleListener bleListener = BleListener.getInstance();
        bleListener.setEventProcessor(this);
        bleListener.setCurrentPresenter(this);
        bleListener.setOnSdCardFormatListener(this);
        bleController = BleCenter.getInstance();
    }

    @Override
    public void attachView(RemoteInfoMVP.View view) {

    }

    @Override
    public void onInfoClick(int action){

        // When no device is connected the click is dropped silently; nothing is queued or retried.
        if (bleController.isDeviceConnected()) {
            Log.d(TAG, "isDeviceConnected()");
            // The action is an ordinal of Constants_Setting.RemoteBtn, for example
            // InfoBack.ordinal() from the view's back button.
            byte[] bytes = BlackboxSettingSupporter.getApplyBytes(model, action);
            BleWritingSupporter.getInstance().addByteArrayToWrite(bytes);
        }
    }

    @Override
    public void updateView() {
    }

    @Override
    public void onConnectBleSuccess() {

    }

    @Override
    public void onStopScanBLeResult(Boolean isTimeout) {

    }

    @Override
    public void onScanBLeResult(BluetoothLEDevice device) {

    }

    @Override
    public void onReceivedEnoughHudParamsAfterConnecting() {

    }

    @Override
    public void onConnectedToUnvailableDevice() {

    }

    @Override
    public void onFinishSDCardFormat(int result) {

    }

    @Override
    public void start() {

    }
}
