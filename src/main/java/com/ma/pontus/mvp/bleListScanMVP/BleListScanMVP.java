/*
 * Contract between the BLE device list screen and its presenter. The View forwards user actions
 * (item click, search again, back, list load) to the Presenter through these methods. The
 * Presenter pushes scan lists, scan failures, connection results and progress-dialog state back
 * through the View methods.
 */
package com.ma.pontus.mvp.bleListScanMVP;

import com.ma.pontus.base.BasePresenter;
import com.ma.pontus.base.BaseView;
import com.ma.pontus.ble.BluetoothLEDevice;

import java.util.List;

public interface BleListScanMVP {
    interface Presenter extends BasePresenter {
        public boolean isBleConnected();

        public void onCheckConnectedBle();

        public void onClickItem(BluetoothLEDevice sEditedDevice);

        public void onClickSearchAgain();

        public void onLoadBleList();

        public void onHomeBack();

    }

    interface View extends BaseView<Presenter> {
        public void getBleList(List<BluetoothLEDevice> bleList);

        public void connectBleListSuccess(BluetoothLEDevice connectedDevice);

        public void showProgressDialogBLE();

        void dismissProgressDialogBLE();

        public void getBLEListConst();

        public void scanBleListSuccess(List<BluetoothLEDevice> bleDeviceList);

        public void scanBleListFails(String msg);

        /**
         * The presenter passes null here when no device is connected, so implementations must
         * accept a null device.
         */
        public void onCheckConnectedBleResult(BluetoothLEDevice bluetoothLEDevice);

        void clearScanList();

        void enableSearchButton(boolean b);
    }

}
