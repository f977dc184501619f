/*
 * Turns a popup button choice into a settings command for the connected device. The constructor
 * registers this object with the shared BleListener in its event-processor, current-presenter and
 * SD-card-format slots. It also fetches the BlackboxSettingModel and BleCenter singletons once. On
 * a click, the position and the model go to BlackboxSettingSupporter, and the resulting bytes are
 * queued on BleWritingSupporter. Nothing is queued while no device is connected.
 */
package com.ma.pontusblackbox.mvp.remotePopup;

import com.ma.pontus.ble.BleCenter;
import com.ma.pontus.ble.BleInterfaces;
import com.ma.pontus.ble.BluetoothLEDevice;
import com.ma.pontus.dataprocess.BleWritingSupporter;
import com.ma.pontus.eventlisteners.BleListener;
import com.ma.pontus.util.Log;
import com.ma.pontusblackbox.dataprocess.blackboxsettingprocess.BlackboxSettingSupporter;
import com.ma.pontusblackbox.mvp.blackboxsettingMVP.BlackboxSettingModel;

public class RemotePopupPresenter implements RemotePopupMVP.Presenter , BleListener.EventProcessor, BleListener.CurrentPresenterter, BleListener.OnSDCardFormatListener{
    private static final String TAG = "RemotePopupPresenter";
    private RemotePopupMVP.View view;
    BlackboxSettingModel model;
    BleInterfaces.BleController bleController;
    BleListener bleListener;

    public RemotePopupPresenter(RemotePopupMVP.View  view){
        this.view = view;
        model = BlackboxSettingModel.getInstance();
        BleListener instance = BleListener.getInstance();
        instance.setEventProcessor(this);
        instance.setCurrentPresenter(this);
        instance.setOnSdCardFormatListener(this);
        bleController = BleCenter.getInstance();
    }

    @Override
    public void start() {

    }

    @Override
    public void updateView() {
    }
    @Override
    public void onRemotePopupClick(int pos) {
        // A click with no connected device is dropped silently, with no retry and nothing reported
        // to the view.
        if (bleController.isDeviceConnected()) {
            Log.d(TAG, "isDeviceConnected()");
            // pos is a Constants_Setting.RemoteBtn ordinal, as passed by RemotePopupView, for
            // example PopupTwoBtnYes or PopupTwoBtnNo.
            byte[] applyBytes = BlackboxSettingSupporter.getApplyBytes(model, pos);
            // The bytes are queued rather than written here, so actual transmission is left to
            // BleWritingSupporter.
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
