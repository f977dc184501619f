/*
 * Turns remote weather button presses into BLE write requests. On construction it registers itself
 * with the shared BleListener as event processor, current presenter and SD card format listener,
 * and takes the shared BlackboxSettingModel and the BleCenter controller. A button code passed to
 * onWeatherSettingClick is encoded together with the model by BlackboxSettingSupporter and queued
 * on the BleWritingSupporter singleton. The BLE callbacks are accepted here but do nothing.
 */
package com.ma.pontusblackbox.mvp.remoteWeatherMVP;

import com.ma.pontus.ble.BleCenter;
import com.ma.pontus.ble.BleInterfaces;
import com.ma.pontus.ble.BluetoothLEDevice;
import com.ma.pontus.dataprocess.BleWritingSupporter;
import com.ma.pontus.eventlisteners.BleListener;
import com.ma.pontus.util.Log;
import com.ma.pontusblackbox.dataprocess.blackboxsettingprocess.BlackboxSettingSupporter;
import com.ma.pontusblackbox.mvp.blackboxsettingMVP.BlackboxSettingModel;

public class RemoteWeatherPresenter implements RemoteWeatherMVP.Presenter, BleListener.EventProcessor, BleListener.CurrentPresenterter, BleListener.OnSDCardFormatListener{

    private RemoteWeatherMVP.View view;
    BlackboxSettingModel model;
    BlackboxSettingModel  tempModel;

    private static final String TAG = "RemoteWeatherPresenter";
    BleInterfaces.BleController bleController;



    /**
     * Registration with BleListener happens here rather than in start, so each new presenter is
     * registered as soon as it is built.
     */
    public RemoteWeatherPresenter(RemoteWeatherMVP.View view) {
        this.view = view;
        model = BlackboxSettingModel.getInstance();

        BleListener eventListener = BleListener.getInstance();
        eventListener.setEventProcessor(this);
        eventListener.setCurrentPresenter(this);
        eventListener.setOnSdCardFormatListener(this);
        bleController = BleCenter.getInstance();

    }



    @Override
    public void start() {
    }

    @Override
    public void attachView(RemoteWeatherMVP.View view) {

    }
    @Override
    public void onWeatherSettingClick(int weatherSetting) {
        // When no device is connected the press is dropped, with no write and no feedback to the
        // view.
        if (bleController.isDeviceConnected()) {
            Log.d(TAG, "isDeviceConnected()");
            // The bytes depend on the model's state at the moment of the press as well as on the
            // chosen code.
            byte[] writeArray = BlackboxSettingSupporter.getApplyBytes(model, weatherSetting);
            BleWritingSupporter.getInstance().addByteArrayToWrite(writeArray);
        }
    }

    @Override
    public void onScanBLeResult(BluetoothLEDevice device) {

    }

    @Override
    public void onConnectBleSuccess() {

    }

    @Override
    public void onConnectedToUnvailableDevice() {

    }

    @Override
    public void onReceivedEnoughHudParamsAfterConnecting() {

    }

    @Override
    public void updateView() {

    }

    @Override
    public void onStopScanBLeResult(Boolean isTimeout) {

    }


    @Override
    public void onFinishSDCardFormat(int result) {

    }
}
