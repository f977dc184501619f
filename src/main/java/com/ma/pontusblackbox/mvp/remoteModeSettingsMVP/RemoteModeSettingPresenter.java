/*
 * Turns mode-setting button presses into byte commands for the Bluetooth LE device. The
 * constructor fetches the shared settings model and controller singletons. It also registers
 * itself with the shared BleListener as event processor, current presenter and SD-card format
 * listener, so building one takes over those roles. Button presses arrive from the view as
 * RemoteBtn ordinals and are encoded against the model's current values.
 */
package com.ma.pontusblackbox.mvp.remoteModeSettingsMVP;

import com.ma.pontus.ble.BleCenter;
import com.ma.pontus.ble.BleInterfaces;
import com.ma.pontus.ble.BluetoothLEDevice;
import com.ma.pontus.dataprocess.BleWritingSupporter;
import com.ma.pontus.eventlisteners.BleListener;
import com.ma.pontus.util.Log;
import com.ma.pontusblackbox.dataprocess.blackboxsettingprocess.BlackboxSettingSupporter;
import com.ma.pontusblackbox.mvp.blackboxsettingMVP.BlackboxSettingModel;

public class RemoteModeSettingPresenter implements RemoteModeSettingMVP.Presenter, BleListener.EventProcessor, BleListener.CurrentPresenterter, BleListener.OnSDCardFormatListener {
    private static final String TAG = "RemoteSystemPresenter";
    private RemoteModeSettingMVP.View view;

    BleInterfaces.BleController bleController;

    BlackboxSettingModel tempModel;
    BlackboxSettingModel model;

    /**
     * Registration happens in the constructor, and the view creates a new presenter in each
     * onCreateView, so the latest instance holds the listener roles.
     */
    public RemoteModeSettingPresenter(RemoteModeSettingMVP.View view) {
        this.view=view;

        model = BlackboxSettingModel.getInstance();
        BleListener bleListener = BleListener.getInstance();
        bleListener.setEventProcessor(this);
        bleListener.setCurrentPresenter(this);
        bleListener.setOnSdCardFormatListener(this);
        bleController = BleCenter.getInstance();
    }

    @Override
    public void onFinishSDCardFormat(int result) {

    }

    @Override
    public void onStopScanBLeResult(Boolean isTimeout) {

    }

    @Override
    public void onScanBLeResult(BluetoothLEDevice device) {

    }

    @Override
    public void onConnectedToUnvailableDevice() {

    }

    @Override
    public void onReceivedEnoughHudParamsAfterConnecting() {

    }

    @Override
    public void onConnectBleSuccess() {

    }

    @Override
    public void onModeSettingClick(int remoteBtnId) {
        // With no connected device the press is dropped: nothing is encoded, queued or reported to
        // the view.
        if (bleController.isDeviceConnected()) {
            Log.d(TAG, "isDeviceConnected()");
            // The command bytes depend on both the button ordinal and the model's current
            // settings, and are handed to the shared writing supporter rather than the controller.
            byte[] data1 = BlackboxSettingSupporter.getApplyBytes(model, remoteBtnId);
            BleWritingSupporter bleWritingSupporter = BleWritingSupporter.getInstance();
            bleWritingSupporter.addByteArrayToWrite(data1);
        }
    }

    @Override
    public void attachView(RemoteModeSettingMVP.View view) {

    }

    @Override
    public void start() {

    }

    @Override
    public void updateView() {

    }


}
