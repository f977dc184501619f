/*
 * Turns SD card setting clicks into bytes queued for writing to the connected Bluetooth LE device.
 * The constructor takes the shared settings model and BLE controller. It also registers this
 * object with the shared BleListener as event processor, current presenter and SD card format
 * listener. onSDcardSettingClick then builds the bytes from that model and the setting code, and
 * hands them to the shared BleWritingSupporter queue. The other callbacks have empty bodies.
 */
package com.ma.pontusblackbox.mvp.remoteSDcardSettingsMVP;

import com.ma.pontus.ble.BleCenter;
import com.ma.pontus.ble.BleInterfaces;
import com.ma.pontus.ble.BluetoothLEDevice;
import com.ma.pontus.dataprocess.BleWritingSupporter;
import com.ma.pontus.eventlisteners.BleListener;
import com.ma.pontus.util.Log;
import com.ma.pontusblackbox.dataprocess.blackboxsettingprocess.BlackboxSettingSupporter;
import com.ma.pontusblackbox.mvp.blackboxsettingMVP.BlackboxSettingModel;

public class RemoteSDcardSettingPresenter implements RemoteSDcardSettingMVP.Presenter, BleListener.EventProcessor, BleListener.CurrentPresenterter, BleListener.OnSDCardFormatListener {
    BlackboxSettingModel tempModel;
    private static final String TAG = "RemoteADASSettingPresenter";
    private RemoteSDcardSettingMVP.View view;
    BlackboxSettingModel model;
    BleInterfaces.BleController bleController;

    /**
     * The view creates this in onCreateView, so the BleListener registration is redone each time
     * the fragment's view is created.
     */
    public RemoteSDcardSettingPresenter(RemoteSDcardSettingMVP.View view) {
        this.view = view;
        model = BlackboxSettingModel.getInstance();
        BleListener mBleListener = BleListener.getInstance();
        mBleListener.setEventProcessor(this);
        mBleListener.setCurrentPresenter(this);
        mBleListener.setOnSdCardFormatListener(this);
        bleController = BleCenter.getInstance();
    }

    @Override
    public void onSDcardSettingClick(int settingCode) {
        // With no device connected the click is dropped: nothing is built or queued and the view
        // gets no signal. The code is a RemoteBtn ordinal, such as SetSdFormat.ordinal() for the
        // format row.
        if(bleController.isDeviceConnected()) {
            Log.d(TAG, "isDeviceConnected()");
            byte[] bytes = BlackboxSettingSupporter.getApplyBytes(model, settingCode);
            BleWritingSupporter bleWritingSupporter = BleWritingSupporter.getInstance();
            bleWritingSupporter.addByteArrayToWrite(bytes);
        }
    }

    @Override
    public void attachView(RemoteSDcardSettingMVP.View view) {

    }

    @Override
    public void onFinishSDCardFormat(int result) {

    }

    @Override
    public void onScanBLeResult(BluetoothLEDevice bluetoothLEDevice) {

    }

    @Override
    public void onStopScanBLeResult(Boolean isTimeout) {

    }

    @Override
    public void onReceivedEnoughHudParamsAfterConnecting() {

    }

    @Override
    public void onConnectBleSuccess() {

    }

    @Override
    public void onConnectedToUnvailableDevice() {

    }

    @Override
    public void start() {

    }

    @Override
    public void updateView() {

    }

}
