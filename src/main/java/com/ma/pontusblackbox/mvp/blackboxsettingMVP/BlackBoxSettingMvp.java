/*
 * Declares the contract between a black-box settings screen and the logic behind it, as nested
 * View and Presenter interfaces. The Presenter receives each user action on the screen, such as a
 * toggled option, a changed slider value, or a request to scan for or connect to a Bluetooth LE
 * device. The View receives setting values to display and the outcomes of scanning and connecting.
 * BaseView is parameterised with Presenter, which ties each View to this Presenter type. Neither
 * interface fixes an order of calls.
 */
package com.ma.pontusblackbox.mvp.blackboxsettingMVP;

import com.ma.pontus.base.BasePresenter;
import com.ma.pontus.base.BaseView;
import com.ma.pontus.ble.BluetoothLEDevice;

import java.util.List;

/**
 * The outer interface only groups the two nested ones and has no members of its own.
 */
public interface BlackBoxSettingMvp {
    /**
     * Display side: each setter shows one setting value, and the BLE methods report scan and
     * connection results, passing the device concerned.
     */
    interface View extends BaseView<Presenter> {
        void dismissProgressDialogBLE();

        /**
         * This method takes a single device while scanBleListSuccess takes a list, so scan results
         * can arrive one at a time or as a whole list.
         */
        void scanBleListResult(BluetoothLEDevice bluetoothLEDevice);

        void scanBleListSuccess(List<BluetoothLEDevice> bluetoothDevices);

        void connectBleListSuccess(BluetoothLEDevice bluetoothLEDevice);

        void connectBleListFails(BluetoothLEDevice bluetoothLEDevice);

        void onCheckConnectedBleResult(BluetoothLEDevice bluetoothLEDevice);

        void blockViewForMillis(int millis);

        void getBleList(List<BluetoothLEDevice> bluetoothLEDeviceList);

        void setShockSensitivity(int shockSensitivity);

        /**
         * Boxed Boolean parameters, as here and on several other setters, can also be null, while
         * the setters taking a primitive boolean cannot.
         */
        void setMicrophoneSettings(Boolean on);

        void setVolume(int volume);

        void setAlwaysOn(boolean on);

        void set100KmPerHour(boolean on);

        void set80KmPerHour(boolean on);

        void set60KmPerHour(boolean on);

        void setFrontAndRear(Boolean on);

        void setFront(Boolean on);

        void setParkingModeBlock(int parkingModeBlock);

        void setTimer(boolean on);

        void setPowerTime12(boolean on);

        void setPowerTime24(boolean on);

        void setPowerTime48(boolean on);

        void setPowerTime6(boolean on);

        void set30Seconds(boolean on);

        void set1Min(boolean on);

        void setAdasAllEnable(Boolean on);

        void setAdasOff(boolean on);

        void setLdws(int ldws);

        void setFcws(Boolean on);

        void setFvsa(Boolean on);

        void setNightVision(Boolean on);

        void setParkingRecording(Boolean on);

        void setSecretMode(Boolean on);

        void setParkingTimeLapse(Boolean on);

        void setDrivingTimeLapse(Boolean on);

        void setEventPriority(boolean on);

        void setDrivingPriority(boolean on);

        void setParkingPriority(boolean on);




    }

    /**
     * Input side: methods named onCheck... take the new checked state of a toggle, and methods
     * named on...Changed take a new integer value.
     */
    interface Presenter extends BasePresenter {
        void onShockSensitivityChanged(int shockSensitivity);

        void onMemoryCardFormatListener();

        void onResetToFactoryListener();

        void onCheckNightVision(boolean checked);

        void onCheckFcws(boolean checked);

        void onCheckFrontAndRear(boolean checked);

        void onCheckFront(boolean checked);

        void onCheckMicroPhone(boolean checked);

        void onVolumeChanged(int volume);

        void onVideoQualityChanged(int videoQuality);

        void onParkingModeBlockChanged(int parkingModeBlock);

        void onCheckParkingRecording(boolean checked);

        void onCheckTimer(boolean checked);

        void onCheckPowerTime6(boolean checked);

        void onCheckPowerTime12(boolean checked);

        void onCheckPowerTime24(boolean checked);

        void onCheckPowerTime48(boolean checked);

        void onCheckAlwaysOn(boolean checked);

        void onCheck30Seconds(boolean checked);

        void onCheck1Min(boolean checked);

        void onCheckAdasAllEnable(boolean checked);

        void onCheckAdasOff(boolean checked);

        void onCheck80KmPerHour(boolean checked);

        void onCheck60KmPerHour(boolean checked);

        void onCheck100KmPerHour(boolean checked);

        void onLdwsChanged(int ldws);

        void onCheckSecretMode(boolean checked);

        void onCheckFvsa(boolean checked);

        void onCheckEventPriority(boolean checked);

        void onCheckDrivingPriority(boolean checked);

        void onCheckParkingPriority(boolean checked);

        /**
         * Both time-lapse handlers take the driving and parking flags together, so a handler sees
         * the full pair of states whichever toggle changed.
         */
        void onCheckParkingTimeLapse(boolean drivingTimeLapse, boolean parkingTimeLapse);

        void onCheckDrivingTimeLapse(boolean drivingTimeLapse, boolean parkingTimeLapse);

        void onCheckConnectedBle();

        void onConnectBle(BluetoothLEDevice bluetoothLEDevice);

        void updateView();

        void onStartScanBleList();

        void onLoadBleList();

        void onHomeBack();

        void onClickSearchAgain();

        void destroy();

        void onApplyCarType();
    }
}
