/*
 * Connects the remote system-settings screen to the BLE link. The constructor takes the shared
 * settings model, registers this object with the BleListener singleton in three listener roles,
 * and keeps BleCenter as its controller. The view calls onSystemSettingClick with a RemoteBtn
 * ordinal. That ordinal and the model go to BlackboxSettingSupporter, which builds the bytes, and
 * the bytes are queued on BleWritingSupporter.
 */
package com.ma.pontusblackbox.mvp.remoteSystemSettingsMVP;

import com.ma.pontus.ble.BleCenter;
import com.ma.pontus.ble.BleInterfaces;
import com.ma.pontus.ble.BluetoothLEDevice;
import com.ma.pontus.dataprocess.BleWritingSupporter;
import com.ma.pontus.eventlisteners.BleListener;
import com.ma.pontus.util.Log;
import com.ma.pontusblackbox.dataprocess.blackboxsettingprocess.BlackboxSettingSupporter;
import com.ma.pontusblackbox.mvp.blackboxsettingMVP.BlackboxSettingModel;

public class RemoteSystemSettingPresenter implements RemoteSystemSettingMVP.Presenter,
        BleListener.EventProcessor, BleListener.CurrentPresenterter,
        BleListener.OnSDCardFormatListener
{

    private static final String TAG = "RemoteSystemPresenter";
    private RemoteSystemSettingMVP.View view;
    /**
     * Obtained from BlackboxSettingModel.getInstance(), the same call the view uses for its own
     * field, so the bytes built here come from the values the buttons display.
     */
    BlackboxSettingModel model;
    BlackboxSettingModel tempModel;
    BleInterfaces.BleController bleController;

    public RemoteSystemSettingPresenter(RemoteSystemSettingMVP.View view) {
        this.view = view;
        model = BlackboxSettingModel.getInstance();
        BleListener listener = BleListener.getInstance();
        // Registered under all three roles so that BLE events routed through BleListener reach
        // this presenter; the view builds a new presenter on each inflation, which registers
        // again.
        listener.setEventProcessor(this);
        listener.setCurrentPresenter(this);
        listener.setOnSdCardFormatListener(this);
        bleController = BleCenter.getInstance();
    }

    @Override
    public void attachView(RemoteSystemSettingMVP.View view) {

    }

    @Override
    public void onSystemSettingClick(int action) {
        // A click made while no device is connected is dropped: no bytes are queued and the view
        // is not told.
        if(bleController.isDeviceConnected())
        {
            Log.d(TAG, "isDeviceConnected()");
            // For example, a back press passes SetSysBack.ordinal(), and the supporter receives it
            // together with the current model.
            byte[] bytes = BlackboxSettingSupporter.getApplyBytes(model, action);
            BleWritingSupporter.getInstance().addByteArrayToWrite(bytes);
        }
    }

    @Override
    public void start() {

    }

    @Override
    public void updateView() {

    }

    @Override
    public void onFinishSDCardFormat(int result) {

    }

    @Override
    public void onScanBLeResult(BluetoothLEDevice device) {

    }

    @Override
    public void onStopScanBLeResult(Boolean isTimeout) {

    }

    @Override
    public void onConnectedToUnvailableDevice() {

    }

    @Override
    public void onConnectBleSuccess() {

    }

    @Override
    public void onReceivedEnoughHudParamsAfterConnecting() {

    }
}
