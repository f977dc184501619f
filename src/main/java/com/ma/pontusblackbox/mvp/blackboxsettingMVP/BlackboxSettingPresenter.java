/*
 * Runs the settings screen for a connected device over Bluetooth LE. UI taps edit tempModel, a
 * working copy of the shared singleton model, and saving copies it back, persists it and queues
 * the packed settings bytes for writing. The constructor registers the presenter with BleListener
 * and with both TMapListener instances. destroy, goHomeView and goBleScanListView clear those
 * registrations before the screen is left. Other flows cover disconnect and rescan, connecting to
 * a picked device after a delay, factory reset, SD card format with resends, and a static alert
 * raised by speed reports.
 */
package com.ma.pontusblackbox.mvp.blackboxsettingMVP;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.KeyEvent;
import android.widget.Toast;

import com.ma.pontus.MvpSwitcher;
import com.ma.pontus.ble.BleCenter;
import com.ma.pontus.ble.BleInterfaces;
import com.ma.pontus.ble.BluetoothLEDevice;
import com.ma.pontus.constants.Constants_Setting;
import com.ma.pontus.dataprocess.BleWritingSupporter;
import com.ma.pontus.dataprocess.FactorySupporter;
import com.ma.pontus.eventlisteners.BleListener;
import com.ma.pontus.eventlisteners.PhoneCallListener;
import com.ma.pontus.eventlisteners.TMapListener;
import com.ma.pontus.eventlisteners.WeatherListener;
import com.ma.pontus.mvp.bleListScanMVP.BleListScanPresenter;
import com.ma.pontus.session.SessionBLE;
import com.ma.pontus.util.BleSelectionDisasble;
import com.ma.pontus.util.Log;
import com.ma.pontusblackbox.AppConfigs;
import com.ma.pontusblackbox.MainActivity;
import com.ma.pontusblackbox.RunnableSupporter;
import com.ma.pontusblackbox.dataprocess.blackboxsettingprocess.BlackboxSettingSupporter;
import com.ma.pontusblackbox.dataprocess.sdformatprocess.SDCardFormatSupporter;
import com.ma.pontusblackbox.gps.GprmcHelper;
import com.ma.pontusblackbox.gps.GpsSupporter;
import com.ma.pontusblackbox.mvp.hudSettingsMVP.SettingView;
import com.ma.pontusblackbox.util.Support;
import com.ma.pontusblackbox.util.popup.PopupSupporter;
import com.ma.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance serves as the screen presenter, the BLE event processor and current presenter, the
 * speed listener and the SD format result listener, so every callback below reaches the same
 * tempModel and view.
 */
public class BlackboxSettingPresenter implements BlackBoxSettingMvp.Presenter,
        BleListener.EventProcessor,
        BleListener.CurrentPresenterter,
        TMapListener.TmapSpeedListener,
        BleListener.OnSDCardFormatListener{
    private static final String TAG = "BlackboxSettingPresenter";
    /**
     * Milliseconds passed to blockViewForMillis at the start of each checkbox handler, which
     * briefly blocks the view after a tap.
     */
    private static final int BLOCK_INTERVAL = 50;

    private BlackBoxSettingMvp.View view;
    /**
     * Shared singleton holding the applied values; onHomeBack compares it with tempModel to find
     * unsaved edits, and saveSettings overwrites it.
     */
    BlackboxSettingModel model;
    /**
     * Working copy changed by the handlers only while a device is connected; update() resets it
     * from model and saveSettings copies it into model.
     */
    BlackboxSettingModel tempModel;
    BleInterfaces.BleController bleController;

    /**
     * Choice in the format dialog: seeded from the applied SD card allocation here and in
     * update(), replaced by each radio tap, and set to -1 after either dialog button.
     */
    private int mSDCardFormatType = -1;
    /**
     * Number of resends made after failed formats, reset to 0 once it reaches 2 in
     * onFinishSDCardFormat.
     */
    private int mSDCardRetryCount = 0;
    /**
     * Format type of the last request sent, reused when the device reports a failed format.
     */
    private int mSDCardRequestedType = -1;
    /**
     * True after a driving time-lapse or channel edit showed the reboot toast; picks the alternate
     * save prompt in onHomeBack and is cleared by goHomeView.
     */
    private boolean mIsChangedRebootValue = false;

    /**
     * Clones the model before anything can edit it, so tempModel starts equal to model and
     * onHomeBack sees no change until a handler writes.
     */
    public BlackboxSettingPresenter(BlackBoxSettingMvp.View view) {
        this.view = view;
        model = BlackboxSettingModel.getInstance();
        cloneSettingModel();

        BleListener bleListener = BleListener.getInstance();
        bleListener.setEventProcessor(this);
        bleListener.setCurrentPresenter(this);
        bleListener.setOnSdCardFormatListener(this);

        bleController = BleCenter.getInstance();
        TMapListener.getGreenInstance().setSpeedListener(this);
        TMapListener.getRedInstance().setSpeedListener(this);

        // Preselects the applied allocation as the format choice in case the dialog is confirmed
        // without a radio tap.
        mSDCardFormatType = model.getSdCardAllocation();
    }

    @Override
    public void start() {

    }

    /**
     * Cancels a pending auto-hide of the moving alert and removes each registration made by the
     * constructor; unlike goHomeView it does not navigate.
     */
    @Override
    public void destroy() {
        view = null;
        MainActivity.sHandler.removeCallbacks(hideTimeout);
        BleListener.getInstance().setEventProcessor(null);
        BleListener.getInstance().setCurrentPresenter(null);
        BleListener.getInstance().setOnSdCardFormatListener(null);
        TMapListener.getGreenInstance().setSpeedListener(null);
        TMapListener.getRedInstance().setSpeedListener(null);
    }

    /**
     * Asks for confirmation only when a device is connected; with no connection the tap does
     * nothing.
     */
    @Override
    public void onClickSearchAgain() {
        // 버튼을 눌러 블랙박스 리스트를 새로 스캔하기 전에 현재 연결 중인 블랙박스 디바이스 연결 해제
        if (bleController.isDeviceConnected()) {
            Support.showSearchAgainDialog(MainActivity.sContext.getString(R.string.do_you_want_to_search_again),
                    MainActivity.sContext.getString(R.string.yes),
                    MainActivity.sContext.getString(R.string.no),
                    new Support.OnClickDialogListener() {
                        @Override
                        public void onClickPositiveDialog() {
                            doDisconnect();
                        }

                        @Override
                        public void onClickNegativeDialog() {

                        }
                    });
        }
    }

    /**
     * Disconnects, stops the GPRMC listener, clears the cached device list and readiness flag,
     * blanks the stored last device address and name, resets the auto-scan flag and sets the lock
     * flag to -1, then opens the scan list.
     */
    private void doDisconnect() {
        BleCenter.getInstance().disconnectDevice();
        GprmcHelper.getInstance().stopListener();

        Constants_Setting.bleList = null;
        BleListener.getInstance().mIsReadyToWork = false;
        SessionBLE mSessionBLE = new SessionBLE(MainActivity.sContext);
        mSessionBLE.set_BLE_last("");
        mSessionBLE.set_BLE_last_Name("");
        BleListScanPresenter.sAlreadyAutoScanOrConnected = false;
        BleListener.getInstance().mnIsLockOrUnLock = -1;
        goBleScanListView();
    }

    /**
     * While a disconnection is pending the notice is dropped, so a device that is leaving is never
     * shown as connected.
     */
    @Override
    public void onReceivedEnoughHudParamsAfterConnecting() {
        if (bleController.isWaitingForDisconnection()) {
            return;
        } else {
            BluetoothLEDevice connectedDevice = (BluetoothLEDevice)BleCenter.getInstance().getConnectedDevice();
            view.connectBleListSuccess(connectedDevice);
        }
    }

    /**
     * Drops the link, opens the scan list and tells the user the device is off.
     */
    @Override
    public void onConnectedToUnvailableDevice() {
        BleCenter.getInstance().disconnectDevice();
        goBleScanListView();
        Toast.makeText(MainActivity.sContext, MainActivity.sContext.getString(R.string.device_is_off), Toast.LENGTH_SHORT).show();
    }

    /**
     * Three outcomes: no edits leaves at once; edits with the lock flag at 1 show a save or cancel
     * popup; edits with any other lock value keep the screen open and show a notice.
     */
    @Override
    public void onHomeBack() {
        // 실제 적용된 설정값과 현재 UI에 반영된 값을 비교한다.
        if(tempModel.equals(model)) {
            goHomeView();
        } else if(BleListener.getInstance().mnIsLockOrUnLock == 1) {
            // The reboot variant of the prompt is used when a driving time-lapse or channel edit
            // set mIsChangedRebootValue.
            String popupText = mIsChangedRebootValue ?
                    MainActivity.sContext.getString(R.string.do_you_want_to_save_changes2) :
                    MainActivity.sContext.getString(R.string.do_you_want_to_save_changes);

            PopupSupporter.showPopup(MainActivity.sActivity,
                    popupText,
                    MainActivity.sContext.getString(R.string.cap_save),
                    MainActivity.sContext.getString(R.string.cap_cancel),
                    () -> {
                        PopupSupporter.dismiss();
                        saveSettings();
                        goHomeView();
                    }, () -> {
                        PopupSupporter.dismiss();
                        goHomeView();
                    });
        } else {
            Toast.makeText(MainActivity.sContext, MainActivity.sContext.getString(R.string.now_blackbox_setting_veiw_notice), Toast.LENGTH_SHORT).show();
        }
    }

    private List<BluetoothLEDevice> check_BleList(List<BluetoothLEDevice> bleList) {
        // true : 지원 디바이스 , false : 미지원 디바이스
        List<BluetoothLEDevice> sTempbleList = new ArrayList<BluetoothLEDevice>();

        for (int i = 0; i < bleList.size(); i++) {
            String device_name = bleList.get(i).getDeviceName();

            if(device_name!= null) {
                boolean checkSupportDevice = AppConfigs.checkSupportDevice(device_name);
                if(checkSupportDevice) {
                    sTempbleList.add(bleList.get(i));
                }
            }
        }

        return sTempbleList;
    }

    /**
     * Removes the same registrations as destroy, then switches to home and clears the reboot flag;
     * the view reference and hideTimeout are left as they are.
     */
    private void goHomeView() {
        BleListener.getInstance().setEventProcessor(null);
        BleListener.getInstance().setCurrentPresenter(null);
        BleListener.getInstance().setOnSdCardFormatListener(null);
        TMapListener.getGreenInstance().setSpeedListener(null);
        TMapListener.getRedInstance().setSpeedListener(null);
        MvpSwitcher.getInstance().goHomeView();
        mIsChangedRebootValue = false;
    }

    /**
     * Pattern shared by the on and off handlers: block the view, store 1 or 0 in tempModel only
     * when connected, then mirror the state in the view. With no connection the checkbox still
     * flips but tempModel does not, so onHomeBack sees no edit.
     */
    @Override
    public void onCheckMicroPhone(boolean isEnable) {
        this.view.blockViewForMillis(BLOCK_INTERVAL);

        if (bleController.isDeviceConnected()) {
            if(isEnable) {
                tempModel.setMicrophoneSetting(1);
            } else {
                tempModel.setMicrophoneSetting(0);
            }
        }
        this.view.setMicrophoneSettings(isEnable);
    }

    /**
     * Same pattern as onCheckMicroPhone, storing 1 or 0 as the FCWS value.
     */
    @Override
    public void onCheckFcws(boolean isEnable) {
        this.view.blockViewForMillis(BLOCK_INTERVAL);

        if (bleController.isDeviceConnected()) {
            if(isEnable) {
                tempModel.setFcws(1);
            } else {
                tempModel.setFcws(0);
            }
        }

        this.view.setFcws(isEnable);
    }

    /**
     * Same pattern, storing 1 or 0 as the FVSA value.
     */
    @Override
    public void onCheckFvsa(boolean isEnable) {
        this.view.blockViewForMillis(BLOCK_INTERVAL);

        if (bleController.isDeviceConnected()) {
            if(isEnable) {
                tempModel.setFvsa(1);
            } else {
                tempModel.setFvsa(0);
            }
        }

        this.view.setFvsa(isEnable);
    }



    /**
     * Same pattern, storing 1 or 0 as the night vision value.
     */
    @Override
    public void onCheckNightVision(boolean isEnable) {
        this.view.blockViewForMillis(BLOCK_INTERVAL);

        if (bleController.isDeviceConnected()) {
            if(isEnable) {
                tempModel.setNightVision(1);
            } else {
                tempModel.setNightVision(0);
            }
        }

        this.view.setNightVision(isEnable);
    }

    /**
     * Same pattern, storing 1 or 0 as the parking recording value.
     */
    @Override
    public void onCheckParkingRecording(boolean isEnable) {
        this.view.blockViewForMillis(BLOCK_INTERVAL);

        if (bleController.isDeviceConnected()) {
            if(isEnable) {
                tempModel.setParkingRecording(1);
            } else {
                tempModel.setParkingRecording(0);
            }
        }

        this.view.setParkingRecording(isEnable);
    }

    /**
     * Same pattern, storing 1 or 0 as the secret mode value.
     */
    @Override
    public void onCheckSecretMode(boolean isEnable) {
        this.view.blockViewForMillis(BLOCK_INTERVAL);

        if (bleController.isDeviceConnected()) {
            if(isEnable) {
                tempModel.setSecretMode(1);
            } else {
                tempModel.setSecretMode(0);
            }
        }

        this.view.setSecretMode(isEnable);
    }

    /**
     * Packs both boxes into one value: none 0, driving 1, parking 2, both 3. The reboot toast
     * shows only when the driving part differs between edited and applied values. For example,
     * applied 3 and edited 2 turn driving off and show it. Applied 1 and edited 3 differ only in
     * parking, so the flag is cleared.
     */
    @Override
    public void onCheckDrivingTimeLapse(boolean isEnabledDriveTimeLapse,boolean isEnabledParkingTimeLapse) {
        this.view.blockViewForMillis(BLOCK_INTERVAL);
        int nCurrentTimelapseValue;
        int nTempTimelapseValue;

        if (bleController.isDeviceConnected()) {
            if (!isEnabledDriveTimeLapse && !isEnabledParkingTimeLapse) {
                tempModel.setDrivingTimeLapse(0);
            } else if (isEnabledDriveTimeLapse && !isEnabledParkingTimeLapse) {
                tempModel.setDrivingTimeLapse(1);
            } else if (!isEnabledDriveTimeLapse && isEnabledParkingTimeLapse) {
                tempModel.setDrivingTimeLapse(2);
            } else if (isEnabledDriveTimeLapse && isEnabledParkingTimeLapse) {
                tempModel.setDrivingTimeLapse(3);
            }
            nTempTimelapseValue = tempModel.getTimeLapse();
            nCurrentTimelapseValue = model.getTimeLapse();

            // 주행 타임랩스 설정이 바뀌면 재부팅이 필요하다
            if((nTempTimelapseValue == 0 || nTempTimelapseValue == 2)
                    && (nCurrentTimelapseValue == 1 || nCurrentTimelapseValue == 3)) {
                showRebootToast();
                mIsChangedRebootValue = true;
            } else if((nTempTimelapseValue == 1 || nTempTimelapseValue == 3)
                    && (nCurrentTimelapseValue == 0 || nCurrentTimelapseValue == 2)) {
                showRebootToast();
                mIsChangedRebootValue = true;
            } else {
                mIsChangedRebootValue = false;
            }
        }
        // The view gets only the driving box; the parking box is left as the user set it.
        this.view.setDrivingTimeLapse(isEnabledDriveTimeLapse);
    }

    /**
     * Uses the same 0 to 3 packing as onCheckDrivingTimeLapse but shows no reboot toast and leaves
     * mIsChangedRebootValue unchanged.
     */
    @Override
    public void onCheckParkingTimeLapse(boolean isEnabledDriveTimeLapse,boolean isEnabledParkingTimeLapse) {
        this.view.blockViewForMillis(BLOCK_INTERVAL);

        if (bleController.isDeviceConnected()) {
            if (!isEnabledDriveTimeLapse && !isEnabledParkingTimeLapse) {
                tempModel.setDrivingTimeLapse(0);
            } else if (isEnabledDriveTimeLapse && !isEnabledParkingTimeLapse) {
                tempModel.setDrivingTimeLapse(1);
            } else if (!isEnabledDriveTimeLapse && isEnabledParkingTimeLapse) {
                tempModel.setDrivingTimeLapse(2);
            } else if (isEnabledDriveTimeLapse && isEnabledParkingTimeLapse) {
                tempModel.setDrivingTimeLapse(3);
            }
        }
        this.view.setParkingTimeLapse(isEnabledParkingTimeLapse);
    }

    private void showRebootToast() {
        Toast.makeText(MainActivity.sContext, MainActivity.sContext.getString(R.string.reboot_notice), Toast.LENGTH_SHORT).show();
    }

    /**
     * Stores channel 1 only when checked; unchecking leaves tempModel's channel alone. The reboot
     * flag follows whether the edited channel now differs from the applied one, so returning to
     * the applied channel clears it. The front and rear box is unchecked to keep the pair
     * exclusive.
     */
    @Override
    public void onCheckFront(boolean isFront) {
        this.view.blockViewForMillis(BLOCK_INTERVAL);

        if (bleController.isDeviceConnected()) {
            if (isFront) {
                tempModel.setChannel(1);
            }
            if(tempModel.getChannel() != model.getChannel()) {
                showRebootToast();
                mIsChangedRebootValue = true;
            } else {
                mIsChangedRebootValue = false;
            }
        }
        if (isFront) {
            this.view.setFrontAndRear(false);
        }
    }

    /**
     * Mirror of onCheckFront that stores channel 2 and unchecks the front box.
     */
    @Override
    public void onCheckFrontAndRear(boolean isFrontAndRear) {
        this.view.blockViewForMillis(BLOCK_INTERVAL);

        if (bleController.isDeviceConnected()) {
            if (isFrontAndRear) {
                tempModel.setChannel(2);
            }
            if(tempModel.getChannel() != model.getChannel()) {
                showRebootToast();
                mIsChangedRebootValue = true;
            } else {
                mIsChangedRebootValue = false;
            }
        }

        if (isFrontAndRear) {
            this.view.setFront(false);
        }
    }

    /**
     * Exclusive group for SD card allocation: driving 0, parking 1, event 2. Only a check writes
     * tempModel, and the other two boxes are unchecked in the view even when no device is
     * connected.
     */
    @Override
    public void onCheckDrivingPriority(boolean isDrivingPriority) {
        this.view.blockViewForMillis(BLOCK_INTERVAL);

        if (bleController.isDeviceConnected() && isDrivingPriority) {
            tempModel.setSdCardAllocation(0);
        }

        if (isDrivingPriority) {
            this.view.setParkingPriority(false);
            this.view.setEventPriority(false);
        }
    }

    /**
     * Same group as onCheckDrivingPriority, storing 1 and clearing the driving and event boxes.
     */
    @Override
    public void onCheckParkingPriority(boolean isParkingPriority) {
        this.view.blockViewForMillis(BLOCK_INTERVAL);

        if (bleController.isDeviceConnected() && isParkingPriority) {
            tempModel.setSdCardAllocation(1);
        }

        if (isParkingPriority) {
            this.view.setDrivingPriority(false);
            this.view.setEventPriority(false);
        }
    }

    /**
     * Same group, storing 2 and clearing the driving and parking boxes.
     */
    @Override
    public void onCheckEventPriority(boolean isEventPriority) {
        this.view.blockViewForMillis(BLOCK_INTERVAL);

        if (bleController.isDeviceConnected() && isEventPriority) {
            tempModel.setSdCardAllocation(2);
        }

        if (isEventPriority) {
            this.view.setDrivingPriority(false);
            this.view.setParkingPriority(false);
        }
    }

    /**
     * Same on and off pattern as onCheckMicroPhone for the ADAS master switch.
     */
    @Override
    public void onCheckAdasAllEnable(boolean isEnable) {
        this.view.blockViewForMillis(BLOCK_INTERVAL);

        if (bleController.isDeviceConnected()) {
            if (isEnable) {
                tempModel.setAdasAllEnable(1);
            } else {
                tempModel.setAdasAllEnable(0);
            }
        }

        this.view.setAdasAllEnable(isEnable);
    }

    /**
     * Exclusive LCD operation group: always on 3, 30 seconds 0, one minute 1, timer 2. Only a
     * check writes, and it clears the other three boxes.
     */
    @Override
    public void onCheckAlwaysOn(boolean isEnable) {
        this.view.blockViewForMillis(BLOCK_INTERVAL);

        if (bleController.isDeviceConnected() && isEnable) {
            tempModel.setLcdOperation(3);
        }

        if (isEnable) {
            this.view.set30Seconds(false);
            this.view.set1Min(false);
            this.view.setTimer(false);
        }
    }

    /**
     * Same LCD group, storing 0.
     */
    @Override
    public void onCheck30Seconds(boolean isEnable) {
        this.view.blockViewForMillis(BLOCK_INTERVAL);

        if (bleController.isDeviceConnected() && isEnable) {
            tempModel.setLcdOperation(0);
        }

        if (isEnable) {
            this.view.setAlwaysOn(false);
            this.view.set1Min(false);
            this.view.setTimer(false);
        }
    }

    /**
     * Same LCD group, storing 1.
     */
    @Override
    public void onCheck1Min(boolean isEnable) {
        this.view.blockViewForMillis(BLOCK_INTERVAL);

        if (bleController.isDeviceConnected() && isEnable) {
            tempModel.setLcdOperation(1);
        }

        if (isEnable) {
            this.view.setAlwaysOn(false);
            this.view.set30Seconds(false);
            this.view.setTimer(false);
        }
    }

    /**
     * Same LCD group, storing 2.
     */
    @Override
    public void onCheckTimer(boolean isEnable) {
        this.view.blockViewForMillis(BLOCK_INTERVAL);

        if (bleController.isDeviceConnected() && isEnable) {
            tempModel.setLcdOperation(2);
        }

        if (isEnable) {
            this.view.setAlwaysOn(false);
            this.view.set30Seconds(false);
            this.view.set1Min(false);
        }
    }

    /**
     * Exclusive ADAS operation speed group: off 0, 60 km/h 1, 80 km/h 2, 100 km/h 3. A check
     * writes its value and clears the other three.
     */
    @Override
    public void onCheckAdasOff(boolean isEnable) {
        this.view.blockViewForMillis(BLOCK_INTERVAL);

        if (bleController.isDeviceConnected() && isEnable) {
            tempModel.setAdasOperationSpeed(0);
        }

        if (isEnable) {
            this.view.set60KmPerHour(false);
            this.view.set80KmPerHour(false);
            this.view.set100KmPerHour(false);
        }
    }

    /**
     * Same speed group, storing 1.
     */
    @Override
    public void onCheck60KmPerHour(boolean isEnable) {
        this.view.blockViewForMillis(BLOCK_INTERVAL);

        if (bleController.isDeviceConnected() && isEnable) {
            tempModel.setAdasOperationSpeed(1);
        }

        if (isEnable) {
            this.view.setAdasOff(false);
            this.view.set80KmPerHour(false);
            this.view.set100KmPerHour(false);
        }
    }

    /**
     * Same speed group, storing 2.
     */
    @Override
    public void onCheck80KmPerHour(boolean isEnable) {
        this.view.blockViewForMillis(BLOCK_INTERVAL);

        if (bleController.isDeviceConnected() && isEnable) {
            tempModel.setAdasOperationSpeed(2);
        }

        if (isEnable) {
            this.view.setAdasOff(false);
            this.view.set60KmPerHour(false);
            this.view.set100KmPerHour(false);
        }
    }

    /**
     * Same speed group, storing 3.
     */
    @Override
    public void onCheck100KmPerHour(boolean isEnable) {
        this.view.blockViewForMillis(BLOCK_INTERVAL);

        if (bleController.isDeviceConnected() && isEnable) {
            tempModel.setAdasOperationSpeed(3);
        }

        if (isEnable) {
            this.view.setAdasOff(false);
            this.view.set60KmPerHour(false);
            this.view.set80KmPerHour(false);
        }
    }

    /**
     * Slider handlers store the raw progress value, with no scaling, when connected, and always
     * echo it to the view.
     */
    @Override
    public void onShockSensitivityChanged(int progress) {
        Log.d("nhap: ", "onShockSensitivityChanged");

        if (bleController.isDeviceConnected()) {
            tempModel.setShockSensitivity(progress);
        }

        this.view.setShockSensitivity(progress);
    }

    @Override
    public void onVideoQualityChanged(int progress) {
        Log.d("nhap: ", "onVideoQualityChanged");
    }

    /**
     * Same slider pattern, storing the raw progress as the volume.
     */
    @Override
    public void onVolumeChanged(int progress) {
        Log.d("nhap: ", "onVolumeChanged");
        if (bleController.isDeviceConnected()) {
            tempModel.setVolume(progress);
        }
        this.view.setVolume(progress);
    }

    /**
     * Same slider pattern, storing the raw progress as the parking mode block value.
     */
    @Override
    public void onParkingModeBlockChanged(int progress) {
        Log.d("nhap: ", "onParkingModeBlockChanged");
        if (bleController.isDeviceConnected()) {
            tempModel.setParkingModeBlock(progress);
        }
        this.view.setParkingModeBlock(progress);
    }

    /**
     * Exclusive power-off timer group: 6 stores 1, 12 stores 2, 24 stores 3, 48 stores 4. A check
     * clears the other three boxes.
     */
    @Override
    public void onCheckPowerTime6(boolean isEnable) {
        this.view.blockViewForMillis(BLOCK_INTERVAL);

        if (bleController.isDeviceConnected() && isEnable) {
            tempModel.setPowerOffTimer(1);
        }

        if (isEnable) {
            this.view.setPowerTime12(false);
            this.view.setPowerTime24(false);
            this.view.setPowerTime48(false);
        }
    }

    /**
     * Same timer group, storing 2.
     */
    @Override
    public void onCheckPowerTime12(boolean isEnable) {
        this.view.blockViewForMillis(BLOCK_INTERVAL);

        if (bleController.isDeviceConnected() && isEnable) {
            tempModel.setPowerOffTimer(2);
        }

        if (isEnable) {
            this.view.setPowerTime6(false);
            this.view.setPowerTime24(false);
            this.view.setPowerTime48(false);
        }
    }

    /**
     * Same timer group, storing 3.
     */
    @Override
    public void onCheckPowerTime24(boolean isEnable) {
        this.view.blockViewForMillis(BLOCK_INTERVAL);

        if (bleController.isDeviceConnected() && isEnable) {
            tempModel.setPowerOffTimer(3);
        }

        if (isEnable) {
            this.view.setPowerTime6(false);
            this.view.setPowerTime12(false);
            this.view.setPowerTime48(false);
        }
    }

    /**
     * Same timer group, storing 4.
     */
    @Override
    public void onCheckPowerTime48(boolean isEnable) {
        this.view.blockViewForMillis(BLOCK_INTERVAL);

        if (bleController.isDeviceConnected() && isEnable) {
            tempModel.setPowerOffTimer(4);
        }

        if (isEnable) {
            this.view.setPowerTime6(false);
            this.view.setPowerTime12(false);
            this.view.setPowerTime24(false);
        }
    }

    /**
     * Same slider pattern, storing the LDWS value as given.
     */
    @Override
    public void onLdwsChanged(int ldws) {
        Log.d("nhap: ", "onLdwsChanged");
        if (bleController.isDeviceConnected()) {
            tempModel.setLdws(ldws);
        }
        this.view.setLdws(ldws);
    }

    /**
     * Sets a 5000 ms scan period, then scans only if GpsSupporter reports location enabled;
     * otherwise GpsSupporter shows its request or scanning flow instead.
     */
    @Override
    public void onStartScanBleList() {
        BleInterfaces.BleController bleController = BleCenter.getInstance();
        BleCenter.getInstance().setScanPeriod(5000);
        if (GpsSupporter.isEnable()) {
            Log.d(TAG, "startLeScan(): (8)");
            bleController.startLeScan();
        } else {
            GpsSupporter.showGoogleGpsRequestOrScanning();
        }
    }

    /**
     * Picking the device already connected, matched by address, only re-enables list clicks and
     * shows a toast. Any other device, or no current connection, goes through connectToDevice.
     */
    @Override
    public void onConnectBle(BluetoothLEDevice selectedItem) {
        BleInterfaces.BleDevice connectedDevice = this.bleController.getConnectedDevice();
        if (connectedDevice != null) {
            if (connectedDevice.getAddress() != null && connectedDevice.getAddress().equals(selectedItem.getAddress())) {
                Log.d(TAG, "onClickItem(): same as connected device");
                BleSelectionDisasble.disableDeviceClickBecauseJustSelected(false, 0L);
                Toast.makeText(MainActivity.sContext, MainActivity.sContext.getString(R.string.already_connected), Toast.LENGTH_SHORT).show();
            } else {
                connectToDevice(selectedItem);
            }
        } else {
            connectToDevice(selectedItem);
        }
    }

    /**
     * Hands the view the connected device, or null when there is none.
     */
    @Override
    public void onCheckConnectedBle() {
        if (bleController.isDeviceConnected()) {
            view.onCheckConnectedBleResult((BluetoothLEDevice)bleController.getConnectedDevice());
        } else {
            view.onCheckConnectedBleResult(null);
        }
    }

    /**
     * Stops map, call and weather data from going to the HUD, then drops the current link. The
     * picked device is stored for RunnableSupporter's connect, posted 1000 ms later. Removing that
     * callback first leaves at most one pending connect, so the latest pick wins.
     * MainActivity.sShowToastHudIsOff is posted for 10000 ms, and SettingView's flags are set to
     * selected but not yet connected.
     */
    private void connectToDevice(BluetoothLEDevice selectedItem) {
        TMapListener.getGreenInstance().allowSendingToHud(false);
        TMapListener.getRedInstance().allowSendingToHud(false);
        PhoneCallListener.getInstance().allowSendingToHud(false);
        WeatherListener.getInstance().allowSendingToHud(false);

        this.bleController.disconnectDevice();
        RunnableSupporter.sDeviceToConnectLater = selectedItem;
        MainActivity.sHandler.removeCallbacks(RunnableSupporter.sConnectToDeviceALittleLate);
        MainActivity.sHandler.postDelayed(RunnableSupporter.sConnectToDeviceALittleLate, 1000L);

        MainActivity.sHandler.postDelayed(MainActivity.sShowToastHudIsOff, 10000L);
        SettingView.sJustSelectedDevice = true;
        SettingView.sJustConnectedDevice = false;
    }

    /**
     * Needs a connection and the lock flag at 1; another lock value shows a notice, and no
     * connection does nothing.
     */
    @Override
    public void onResetToFactoryListener() {
        if (bleController.isDeviceConnected()) {
            if(BleListener.getInstance().mnIsLockOrUnLock == 1) {
                Support.showFactoryResetDialog(MainActivity.sContext.getString(R.string.do_you_want_to_reset),
                        MainActivity.sContext.getString(R.string.yes),
                        MainActivity.sContext.getString(R.string.no),
                        new Support.OnClickDialogListener() {
                            @Override
                            public void onClickPositiveDialog() {
                                resetToFactory();
                            }

                            @Override
                            public void onClickNegativeDialog() {

                            }
                        });
            } else {
                Toast.makeText(MainActivity.sContext, MainActivity.sContext.getString(R.string.now_blackbox_setting_veiw_notice), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Checks the connection again, since the dialog can be answered after the link drops. It
     * queues the reset bytes, turns off the stored navigation home auto start, clears
     * BleListener's mBlackboxSettingReceived flag and goes home 1000 ms later.
     */
    private void resetToFactory() {
        if (BleCenter.getInstance().isDeviceConnected()) {
            Toast.makeText(MainActivity.sContext, MainActivity.sContext.getString(R.string.factory_reset_message), Toast.LENGTH_SHORT).show();

            byte[] packedBytes = FactorySupporter.getResetApply();
            BleWritingSupporter writingSupporter = BleWritingSupporter.getInstance();
            writingSupporter.addByteArrayToWrite(packedBytes);

            SessionBLE ss = new SessionBLE(MainActivity.sContext);
            ss.set_NavigationHomeAutoStart(false);
            BleListener.getInstance().mBlackboxSettingReceived = false;
            MainActivity.sHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    goHomeView();
                }
            }, 1000);
        }
    }

    /**
     * Needs a connection and the lock flag at 1. The dialog's radio group starts at the applied
     * allocation, each radio tap stores its position, and the positive button sends a format
     * request with the stored choice. Both buttons then reset the choice to -1.
     */
    @Override
    public void onMemoryCardFormatListener() {
        if (bleController.isDeviceConnected()) {
            if(BleListener.getInstance().mnIsLockOrUnLock == 1) {
                Support.showMemoryFormatDialog(MainActivity.sContext.getString(R.string.sd_card_format),
                        MainActivity.sContext.getString(R.string.yes),
                        MainActivity.sContext.getString(R.string.no),
                        new Support.OnClickDialogListener() {
                            @Override
                            public void onClickPositiveDialog() {
                                Toast.makeText(MainActivity.sContext, MainActivity.sContext.getString(R.string.sdcard_format_message), Toast.LENGTH_SHORT).show();
                                requestSDCardFormat(mSDCardFormatType);
                                mSDCardFormatType = -1;
                            }

                            @Override
                            public void onClickNegativeDialog() {
                                mSDCardFormatType = -1;
                            }
                        }, new Support.OnCheckRadioButtonDialogListener() {
                            @Override
                            public void onCheckRadioButtonDialog(int position) {
                                mSDCardFormatType = position;
                            }
                        }, model.getSdCardAllocation());
            } else {
                Toast.makeText(MainActivity.sContext, MainActivity.sContext.getString(R.string.now_blackbox_setting_veiw_notice), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Stores the type so onFinishSDCardFormat can resend the same request after a failure, then
     * queues the packed request for writing.
     */
    private void requestSDCardFormat(int formatTypeIndex) {
        mSDCardRequestedType = formatTypeIndex;
        byte[] packedBytes = SDCardFormatSupporter.getRequestBytes(formatTypeIndex);
        BleWritingSupporter.getInstance().addByteArrayToWrite(packedBytes);
    }

    @Override
    public void updateView() {
        update();
    }

    /**
     * Copies model into tempModel first, discarding any pending edits, so both start equal. Each
     * applied value is then pushed into the view, and the format choice is taken again from the
     * allocation.
     */
    private void update() {
        tempModel.copy(model);
        updateMicroPhoneSettings(model);
        updateFcws(model);
        updateFvsa(model);
        updateNightVision(model);
        updateParkingRecording(model);
        updateSecretMode(model);
        updateTimeLapse(model);
        updateAdasOperationSpeed(model);
        updateChannel(model);
        updateSdcardAllocation(model);
        updateLcdOperation(model);
        updateAdasOperationSpeed(model);
        updateShockSensitivity(model);
        updateAdasAllEnable(model);
        updateVolume(model);
        updateParkingModeBlock(model);
        updatePowerTimer(model);
        updateLdws(model);
        mSDCardFormatType = model.getSdCardAllocation();
    }

    /**
     * Only 1 shows as checked; any other stored value shows unchecked. The other on and off update
     * methods below follow the same rule.
     */
    private void updateMicroPhoneSettings(BlackboxSettingModel model) {
        if(model.getMicrophoneSetting() == 1) {
            view.setMicrophoneSettings(true);
        } else {
            view.setMicrophoneSettings(false);
        }
    }

    private void updateFcws(BlackboxSettingModel model) {
        if(model.getFcws() == 1) {
            view.setFcws(true);
        } else {
            view.setFcws(false);
        }
    }

    private void updateFvsa(BlackboxSettingModel model) {
        if(model.getFvsa() == 1) {
            view.setFvsa(true);
        } else {
            view.setFvsa(false);
        }
    }

    private void updateNightVision(BlackboxSettingModel model) {
        if(model.getNightVision() == 1) {
            view.setNightVision(true);
        } else {
            view.setNightVision(false);
        }
    }

    private void updateParkingRecording(BlackboxSettingModel model) {
        if(model.getParkingRecording() == 1) {
            view.setParkingRecording(true);
        } else {
            view.setParkingRecording(false);
        }
    }

    private void updateSecretMode(BlackboxSettingModel model) {
        if(model.getSecretMode() == 1) {
            view.setSecretMode(true);
        } else {
            view.setSecretMode(false);
        }
    }

    /**
     * Unpacks the 0 to 3 time-lapse value into the two boxes, for example 2 gives driving off and
     * parking on. A value outside 0 to 3 leaves both boxes as they are.
     */
    private void updateTimeLapse(BlackboxSettingModel model) {
        if (model.getTimeLapse() == 0) {
            view.setDrivingTimeLapse(false);
            view.setParkingTimeLapse(false);
        } else if (model.getTimeLapse() == 1) {
            view.setDrivingTimeLapse(true);
            view.setParkingTimeLapse(false);
        } else if (model.getTimeLapse() == 2) {
            view.setDrivingTimeLapse(false);
            view.setParkingTimeLapse(true);
        } else if (model.getTimeLapse() == 3) {
            view.setDrivingTimeLapse(true);
            view.setParkingTimeLapse(true);
        }
    }

    private void updateAdasAllEnable(BlackboxSettingModel model) {
        if (model.getAdasAllEnable() == 1) {
            view.setAdasAllEnable(true);
        } else {
            view.setAdasAllEnable(false);
        }
    }

    /**
     * Only sets the matching box to checked; values other than 1 and 2 change nothing.
     */
    private void updateChannel(BlackboxSettingModel model) {
        if (model.getChannel() == 1) {
            view.setFront(true);
        } else if (model.getChannel() == 2) {
            view.setFrontAndRear(true);
        }
    }

    /**
     * Checks the box for allocation 0, 1 or 2; other values change nothing.
     */
    private void updateSdcardAllocation(BlackboxSettingModel model) {
        if (model.getSdCardAllocation() == 0) {
            view.setDrivingPriority(true);
        } else if (model.getSdCardAllocation() == 1) {
            view.setParkingPriority(true);
        } else if (model.getSdCardAllocation() == 2) {
            view.setEventPriority(true);
        }
    }

    /**
     * Checks the LCD box for 3, 0, 1 or 2, using the same mapping as the LCD handlers; other
     * values change nothing.
     */
    private void updateLcdOperation(BlackboxSettingModel model) {
        if (model.getLcdOperation() == 3) {
            view.setAlwaysOn(true);
        } else if (model.getLcdOperation() == 0) {
            view.set30Seconds(true);
        } else if (model.getLcdOperation() == 1) {
            view.set1Min(true);
        } else if (model.getLcdOperation() == 2) {
            view.setTimer(true);
        }
    }

    /**
     * Checks the speed box for 0 to 3, using the same mapping as the speed handlers.
     */
    private void updateAdasOperationSpeed(BlackboxSettingModel model) {
        if (model.getAdasOperationSpeed() == 0) {
            view.setAdasOff(true);
        } else if (model.getAdasOperationSpeed() == 1) {
            view.set60KmPerHour(true);
        } else if (model.getAdasOperationSpeed() == 2) {
            view.set80KmPerHour(true);
        } else if (model.getAdasOperationSpeed() == 3) {
            view.set100KmPerHour(true);
        }
    }

    /**
     * Slider values pass to the view unchanged, as in the volume, parking block and LDWS updates
     * below.
     */
    private void updateShockSensitivity(BlackboxSettingModel model) {
        view.setShockSensitivity(model.getShockSensitivity());
    }

    private void updateVolume(BlackboxSettingModel model) {
        view.setVolume(model.getVolume());
    }

    private void updateParkingModeBlock(BlackboxSettingModel model) {
        view.setParkingModeBlock(model.getParkingModeBlock());
    }

    /**
     * Checks the timer box for 1 to 4; 0 or any other value leaves all four as they are.
     */
    private void updatePowerTimer(BlackboxSettingModel model) {
        if (model.getPowerOffTimer() == 1) {
            view.setPowerTime6(true);
        } else if (model.getPowerOffTimer() == 2) {
            view.setPowerTime12(true);
        } else if (model.getPowerOffTimer() == 3) {
            view.setPowerTime24(true);
        } else if (model.getPowerOffTimer() == 4) {
            view.setPowerTime48(true);
        }
    }

    private void updateLdws(BlackboxSettingModel model) {
        view.setLdws(model.getLdws());
    }

    /**
     * Removes the same registrations as goHomeView, then opens the scan list; the reboot flag is
     * not cleared here.
     */
    private void goBleScanListView() {
        BleListener.getInstance().setEventProcessor(null);
        BleListener.getInstance().setCurrentPresenter(null);
        BleListener.getInstance().setOnSdCardFormatListener(null);
        TMapListener.getGreenInstance().setSpeedListener(null);
        TMapListener.getRedInstance().setSpeedListener(null);
        MvpSwitcher.getInstance().goScanBleList();
    }

    /**
     * Static so a single alert is shared across presenter instances and reachable from the static
     * hideTimeout and hideMovingAlert.
     */
    private static AlertDialog mAlertMoving = null;
    /**
     * Returns early while the alert is showing. Otherwise it cancels a pending auto-hide, closes
     * the GPS dialogs and any Support dialog, builds a non-cancelable alert and schedules
     * hideTimeout for 3000 ms. Any dismissal, by button, back key or timeout, runs the dismiss
     * listener, which drops both speed listeners and goes home.
     */
    public static void showMovingAlert(){
        if (mAlertMoving != null && mAlertMoving.isShowing()) return;

        MainActivity.sHandler.removeCallbacks(hideTimeout);
        GpsSupporter.hideGpsRequestDialog();
        GpsSupporter.hideGoogleGpsRequestDialog();
        Support.dissmisDialog();
        hideMovingAlert();
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.sContext);
        builder.setMessage(MainActivity.sContext.getString(R.string.dont_change_setting)).setCancelable(false).setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is handled by hand because setCancelable(false) blocks it from closing the
                // dialog; returning false leaves the key unconsumed.
                if( keyCode == KeyEvent.KEYCODE_BACK) {
                    hideMovingAlert();
                }
                return false;
            }
        })
                .setPositiveButton(MainActivity.sContext.getString(R.string.ok_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        hideMovingAlert();
                    }
                }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        TMapListener.getGreenInstance().setSpeedListener(null);
                        TMapListener.getRedInstance().setSpeedListener(null);
                        MvpSwitcher.getInstance().goHomeView();
                    }
                });
        mAlertMoving = builder.create();
        // The positive button is recolored in onShow because AlertDialog's buttons can be fetched
        // only once the dialog has been created by showing.
        mAlertMoving.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if(mAlertMoving != null){
                    mAlertMoving.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#48bcff"));
                }
            }
        });
        Support.showDialogwAndFixGui(mAlertMoving);
        MainActivity.sHandler.postDelayed(hideTimeout, 3000L);
    }
    /**
     * Dismisses and drops the reference only when the alert is showing; an alert that is not
     * showing keeps its reference.
     */
    public static void hideMovingAlert(){
        if (mAlertMoving != null && mAlertMoving.isShowing()) {
            mAlertMoving.dismiss();
            mAlertMoving = null;
        }
    }
    /**
     * One static instance, so showMovingAlert and destroy can remove the same callback they
     * posted.
     */
    static public Runnable hideTimeout = new Runnable() {
        @Override
        public void run() {
            hideMovingAlert();
        }
    };

    /**
     * A report above 5, such as 6, raises the alert; 5 or less does nothing. Repeat reports while
     * the alert is up return early inside showMovingAlert.
     */
    @Override
    public void onTmapSpeed(int speed) {
        int SHOW_MOVING_ALERT_SPEED = 5;
        boolean moving = speed > SHOW_MOVING_ALERT_SPEED;
        if (moving) {
            showMovingAlert();
        }
    }

    @Override
    public void onScanBLeResult(BluetoothLEDevice bluetoothDevice) {

    }

    @Override
    public void onStopScanBLeResult(Boolean isTimeout) {

    }

    @Override
    public void onFinishSDCardFormat(int result) {
        // Once the card is formatted, the settings screen is left.
        if(result == SDCardFormatSupporter.SD_CARD_FORMAT_COMPLETE) {
            Toast.makeText(MainActivity.sContext, MainActivity.sContext.getString(R.string.sdcard_format_complete), Toast.LENGTH_LONG).show();
            // Going home also unregisters this listener, so later format results no longer reach
            // this presenter.
            goHomeView();
            return;
        }
        if (result == SDCardFormatSupporter.SD_CARD_FORMAT_FAIL) {
            // A failure resends the request. Counting from zero, the first two failures each
            // resend, and the third sends nothing and restarts the count. Any other result is
            // ignored.
            if(mSDCardRetryCount >= 2) {
                mSDCardRetryCount = 0;
            } else {
                requestSDCardFormat(mSDCardRequestedType);
                mSDCardRetryCount++;
            }
        }
    }

    /**
     * On CloneNotSupportedException the trace is printed and tempModel keeps its previous value,
     * which is null when called from the constructor.
     */
    private void cloneSettingModel() {
        try {
            tempModel = (BlackboxSettingModel) model.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConnectBleSuccess() {

    }

    @Override
    public void onLoadBleList() {

    }

    @Override
    public void onApplyCarType() {

    }

    /**
     * Runs only with a connection: tempModel goes into the shared model, model.save persists it,
     * and the packed bytes for the saved model are queued for writing. With no connection nothing
     * is saved, and onHomeBack still leaves after calling this.
     */
    private void saveSettings() {
        Log.d(TAG, "saveSettings()");
        if (bleController.isDeviceConnected()) {
            model.copy(tempModel);
            model.save();

            byte[] packedBytes = BlackboxSettingSupporter.getApplyBytes(model, 0);
            BleWritingSupporter writingSupporter = BleWritingSupporter.getInstance();
            writingSupporter.addByteArrayToWrite(packedBytes);
        }
    }
}
