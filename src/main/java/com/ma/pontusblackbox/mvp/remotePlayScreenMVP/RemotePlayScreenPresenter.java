/*
 * Turns remote play screen button presses into BLE write requests and reports the device's
 * play-button state back to the view. The constructor hands the presenter to the view and
 * registers it with the BleListener singleton as event processor, current presenter and SD card
 * format listener. It also takes the BleCenter controller. Clicks and state reads both use the
 * shared BlackboxSettingModel instance, and both act only while the controller reports a connected
 * device.
 */
package com.ma.pontusblackbox.mvp.remotePlayScreenMVP;

import com.ma.pontus.ble.BleCenter;
import com.ma.pontus.ble.BleInterfaces;
import com.ma.pontus.ble.BluetoothLEDevice;
import com.ma.pontus.dataprocess.BleWritingSupporter;
import com.ma.pontus.eventlisteners.BleListener;
import com.ma.pontus.util.Log;
import com.ma.pontusblackbox.dataprocess.blackboxsettingprocess.BlackboxSettingSupporter;
import com.ma.pontusblackbox.mvp.blackboxsettingMVP.BlackboxSettingModel;

public class RemotePlayScreenPresenter
        implements RemotePlayScreenMVP.Presenter
    , BleListener.EventProcessor
    , BleListener.CurrentPresenterter
    , BleListener.OnSDCardFormatListener
{
    private RemotePlayScreenMVP.View view;
    BlackboxSettingModel tempModel;
    private static final String TAG = "RemotePresenter";
    /**
     * Shared settings model: getButtonInfo supplies the play-state bit flags, and getApplyBytes
     * reads the model to build each command.
     */
    BlackboxSettingModel model;
    @Override
    public void start() {

    }

    @Override
    public void updateView() {

    }

    BleInterfaces.BleController bleController;
    public RemotePlayScreenPresenter(RemotePlayScreenMVP.View view) {
        this.view   = view;
        model       = BlackboxSettingModel.getInstance();
        view.setPresenter(this);

        BleListener bleListener = BleListener.getInstance();
        bleListener.setEventProcessor(this);
        bleListener.setCurrentPresenter(this);
        bleListener.setOnSdCardFormatListener(this);
        bleController = BleCenter.getInstance();
    }

    @Override
    public void onRemotePlayScreenClick(int btnId) {
        // 플레이 명령 전송
        if(bleController.isDeviceConnected()) {
            Log.d(TAG, "isDeviceConnected()");
            // btnId is a RemoteBtn ordinal from the view. The bytes are queued for the BLE writer
            // rather than written here, and when no device is connected the press is dropped with
            // nothing sent.
            byte[] send = BlackboxSettingSupporter.getApplyBytes(model, btnId);
            BleWritingSupporter.getInstance().addByteArrayToWrite(send);
        }
    }

    @Override
    public int updatePlayState() {
        if(bleController.isDeviceConnected()) {
            // BB->App playScreen 갱신
            Log.d(TAG, "model.getButtonInfo() => 0x" + Integer.toHexString(model.getButtonInfo()));
            return model.getButtonInfo();
        }
        // Zero sets no flag bits, so the view only resets the zoom button to visible and leaves
        // every other button as it was.
        return 0;
    }

    // region Ble Connect, disconnect, error Callback
    @Override
    public void onScanBLeResult(BluetoothLEDevice device) {

    }

    @Override
    public void onStopScanBLeResult(Boolean isTimeout) {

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
    // endregion

    // region SD SDCard CallBack
    @Override
    public void onFinishSDCardFormat(int result) {

    }
    // endregion

    @Override
    public void attachView(RemotePlayScreenMVP.View view) {

    }
}
