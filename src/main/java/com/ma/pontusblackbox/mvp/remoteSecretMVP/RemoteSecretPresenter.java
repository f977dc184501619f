/*
 * Turns keypad presses into Bluetooth LE writes. The constructor reads the shared settings model,
 * registers the presenter with the shared BleListener in three listener roles, and takes the
 * BleCenter controller. onSecretClick checks the connection, asks BlackboxSettingSupporter for the
 * bytes that match the model and button index, and queues them with BleWritingSupporter. The scan,
 * connect and SD-card callbacks do nothing here.
 */
package com.ma.pontusblackbox.mvp.remoteSecretMVP;

import com.ma.pontus.ble.BleCenter;
import com.ma.pontus.ble.BleInterfaces;
import com.ma.pontus.ble.BluetoothLEDevice;
import com.ma.pontus.dataprocess.BleWritingSupporter;
import com.ma.pontus.eventlisteners.BleListener;
import com.ma.pontus.util.Log;
import com.ma.pontusblackbox.dataprocess.blackboxsettingprocess.BlackboxSettingSupporter;
import com.ma.pontusblackbox.mvp.blackboxsettingMVP.BlackboxSettingModel;

public class RemoteSecretPresenter implements RemoteSecretMVP.Presenter, BleListener.EventProcessor, BleListener.CurrentPresenterter, BleListener.OnSDCardFormatListener {


    private static final String TAG = "RemoteSystemPresenter";
    private RemoteSecretMVP.View view;
    BlackboxSettingModel model;
    BlackboxSettingModel tempModel;

    BleInterfaces.BleController bleController;


    public RemoteSecretPresenter(RemoteSecretMVP.View view) {
        this.view = view;

        this.model = BlackboxSettingModel.getInstance();

        BleListener.getInstance().setEventProcessor(this);
        BleListener.getInstance().setCurrentPresenter(this);
        BleListener.getInstance().setOnSdCardFormatListener(this);

        this.bleController = BleCenter.getInstance();

    }


    @Override
    public void start() {
        // do nothing
    }

    @Override
    public void updateView() {

    }

    @Override
    public void onStopScanBLeResult(Boolean isTimeout) {
        // do nothing

    }

    @Override
    public void onScanBLeResult(BluetoothLEDevice device) {
        // do nothing
    }

    @Override
    public void onConnectBleSuccess() {
        // do nothing
    }

    @Override
    public void onConnectedToUnvailableDevice() {
        // do nothing

    }

    @Override
    public void onReceivedEnoughHudParamsAfterConnecting() {


    }


    @Override
    public void attachView(RemoteSecretMVP.View view) {
        // do nothing

    }

    @Override
    public void onSecretClick(int btnIndex) {

        // Presses made while no device is connected are dropped silently: nothing is queued or
        // retried.
        if(bleController.isDeviceConnected()){
            Log.d(TAG, "isDeviceConnected()");
        }else{

            return;
        }

        // btnIndex is an ordinal of Constants_Setting.RemoteBtn, so reordering that enum changes
        // which command bytes are produced.
        byte[] bytesArray = BlackboxSettingSupporter.getApplyBytes(this.model , btnIndex);
        BleWritingSupporter.getInstance().addByteArrayToWrite(bytesArray);


    }


    @Override
    public void onFinishSDCardFormat(int result) {

    }



}
