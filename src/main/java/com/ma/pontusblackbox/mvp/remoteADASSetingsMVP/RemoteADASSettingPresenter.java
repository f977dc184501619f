/*
 * Turns a press on an ADAS settings button into a byte command sent over Bluetooth LE. The
 * constructor takes the shared setting model, registers itself with the BleListener singleton
 * under three listener roles, and takes the BLE controller. onADASSettingClick builds the command
 * bytes from the model and the button index and queues them on the shared writer, but only while a
 * device is connected. Otherwise the click is dropped with no feedback. The BLE and SD-card
 * callbacks are all empty, so registration changes nothing on screen here.
 */
package com.ma.pontusblackbox.mvp.remoteADASSetingsMVP;

import com.ma.pontus.ble.BleCenter;
import com.ma.pontus.ble.BleInterfaces;
import com.ma.pontus.ble.BluetoothLEDevice;
import com.ma.pontus.dataprocess.BleWritingSupporter;
import com.ma.pontus.eventlisteners.BleListener;
import com.ma.pontus.util.Log;
import com.ma.pontusblackbox.dataprocess.blackboxsettingprocess.BlackboxSettingSupporter;
import com.ma.pontusblackbox.mvp.blackboxsettingMVP.BlackboxSettingModel;

public class RemoteADASSettingPresenter implements RemoteADASSettingMVP.Presenter,
        BleListener.EventProcessor, BleListener.CurrentPresenterter, BleListener.OnSDCardFormatListener {

    private static final String TAG = "RemoteADASSettingPresenter";
    private RemoteADASSettingMVP.View view;
    BleInterfaces.BleController bleController;
    BlackboxSettingModel model;
    BlackboxSettingModel tempModel;

    public RemoteADASSettingPresenter(RemoteADASSettingMVP.View view){
        this.view = view;
        // The model is the same singleton the view reads for display, so the command is built from
        // the values currently shown.
        model =  BlackboxSettingModel.getInstance();
        BleListener bleListener = BleListener.getInstance();
        // Registration happens at construction, so the view creating a presenter is enough to hook
        // it into BleListener.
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
    public void attachView(RemoteADASSettingMVP.View view) {
    }


    @Override
    public void onADASSettingClick(int which) {
        byte[] ADASSettingBuffer;
        if(bleController.isDeviceConnected()) {
            Log.d(TAG, "isDeviceConnected()");
            // which is the ordinal the view passed, e.g. RemoteBtn.SetADASAll.ordinal(); the byte
            // layout for each button is decided by BlackboxSettingSupporter.
            ADASSettingBuffer = BlackboxSettingSupporter.getApplyBytes(model,which);
            // The bytes are queued on the shared writer rather than sent here, so the write
            // happens whenever that writer processes its queue.
            BleWritingSupporter.getInstance().addByteArrayToWrite(ADASSettingBuffer);
        }
    }

    @Override
    public void onScanBLeResult(BluetoothLEDevice bleDevice) {

    }

    @Override
    public void onConnectBleSuccess() {

    }

    @Override
    public void onReceivedEnoughHudParamsAfterConnecting() {

    }

    @Override
    public void onConnectedToUnvailableDevice() {

    }

    @Override
    public void onStopScanBLeResult(Boolean isTimeout) {

    }

    @Override
    public void onFinishSDCardFormat(int result) {

    }
}
