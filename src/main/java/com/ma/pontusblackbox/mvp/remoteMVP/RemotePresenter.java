package com.ma.pontusblackbox.mvp.remoteMVP;

import com.ma.pontus.ble.BleCenter;
import com.ma.pontus.ble.BleInterfaces;
import com.ma.pontus.dataprocess.BleWritingSupporter;
import com.ma.pontus.util.Log;
import com.ma.pontusblackbox.dataprocess.blackboxsettingprocess.BlackboxSettingSupporter;
import com.ma.pontusblackbox.mvp.blackboxsettingMVP.BlackboxSettingModel;

/**
 * A Presenter class who takes the role for business logic in the app
 *
 * The class implements RemoteMVP.Presenter for a contract to carry out command on view class
 *
 **/

public class RemotePresenter implements RemoteMVP.Presenter {
    private static final String TAG = "RemotePresenter";
    private RemoteMVP.View view;
    BlackboxSettingModel model;
    BleInterfaces.BleController bleController;

    /**
     * <h1>Constructor</h1>
     * @param view the target view implementing RemoteMVP.View
     */
    public RemotePresenter(RemoteMVP.View view) {
        this.view = view;
        // Both are shared singletons, so the settings model and BLE link are the same ones other
        // screens use.
        model = BlackboxSettingModel.getInstance();
        bleController = BleCenter.getInstance();


    }

    /**
     * remoteBtn is a RemoteBtn ordinal. When no device is connected, the click is dropped without
     * queuing or feedback.
     */
    @Override
    public void onRemoteClick(int remoteBtn) {
        if (bleController.isDeviceConnected()) {
            Log.d(TAG, "isDeviceConnected()");
            // The bytes are built from the shared settings model together with the button code,
            // then queued for the BLE writer.
            byte[] byteData = BlackboxSettingSupporter.getApplyBytes(model, remoteBtn);
            BleWritingSupporter.getInstance().addByteArrayToWrite(byteData);
        }
    }

    @Override
    public void start() {

    }

    @Override
    public void attachView(RemoteMVP.View view) {

    }
}
