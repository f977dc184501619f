/*
 * Turns playlist button ids into command bytes for the connected device, and asks the view to
 * redraw when updateView is called. The constructor hands this object to the shared BleListener
 * singleton under three roles: event processor, current presenter and SD-card-format listener. It
 * also takes the shared BlackboxSettingModel and BleCenter instances. Most listener callbacks have
 * empty bodies, so only clicks and updateView have any effect.
 */
package com.ma.pontusblackbox.mvp.remotePlaylistMVP;

import com.ma.pontus.ble.BleCenter;
import com.ma.pontus.ble.BleInterfaces;
import com.ma.pontus.ble.BluetoothLEDevice;
import com.ma.pontus.dataprocess.BleWritingSupporter;
import com.ma.pontus.eventlisteners.BleListener;
import com.ma.pontus.util.Log;
import com.ma.pontusblackbox.dataprocess.blackboxsettingprocess.BlackboxSettingSupporter;
import com.ma.pontusblackbox.mvp.blackboxsettingMVP.BlackboxSettingModel;

public class RemotePlaylistPresenter implements RemotePlaylistMVP.Presenter,
        BleListener.EventProcessor,
        BleListener.CurrentPresenterter,
        BleListener.OnSDCardFormatListener{
    BleInterfaces.BleController bleController;
    private RemotePlaylistMVP.View view;
    BlackboxSettingModel model;
    BlackboxSettingModel tempModel;
    private static final String TAG = "RemotePresenter";

    public RemotePlaylistPresenter(RemotePlaylistMVP.View view) {
        this.view = view;
        model = BlackboxSettingModel.getInstance();
        // RemotePlaylistView's setPresenter body is empty, so this call leaves the view's own
        // mPresenter unchanged.
        this.view.setPresenter(this);
        //註冊
        BleListener bleListener= BleListener.getInstance();
        bleListener.setEventProcessor(this);
        bleListener.setCurrentPresenter(this);
        bleListener.setOnSdCardFormatListener(this);
        bleController= BleCenter.getInstance();
    }

    @Override
    public void attachView(RemotePlaylistMVP.View view) {

    }

    @Override
    public void onRemotePlaylistClick(int id) {
        // Clicks made while no device is connected are dropped without any feedback. Otherwise the
        // id and the shared model are turned into command bytes, which are passed to the shared
        // writing supporter.
        if (bleController.isDeviceConnected()){
            Log.d(TAG,"isDeviceConnected()");
            byte[] cmd = BlackboxSettingSupporter.getApplyBytes(model, id);
            BleWritingSupporter.getInstance().addByteArrayToWrite(cmd);
        }
    }
    @Override
    public void updateView() {
        // Only the redraw is delegated. The view reads all playlist state from BleCenter itself,
        // so this presenter keeps no playlist data of its own.
        view.refreshList();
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
    public void onStopScanBLeResult(Boolean isTimeout) {

    }

    @Override
    public void onScanBLeResult(BluetoothLEDevice bluetoothLEDevice) {

    }

    @Override
    public void onFinishSDCardFormat(int result) {

    }

    @Override
    public void start() {

    }
}
