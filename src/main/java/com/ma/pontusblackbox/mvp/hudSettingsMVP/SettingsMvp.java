/*
 * Declares the two sides and no shared state: View extends BaseView typed on Presenter, and
 * Presenter extends BasePresenter. Each side reaches the other only through these methods. Besides
 * its setters, View has getters for angle, brightness, background and car type, which let the
 * presenter read the current widget values. It also has result methods that each carry the
 * BluetoothLEDevice concerned.
 */
package com.ma.pontusblackbox.mvp.hudSettingsMVP;

import com.ma.pontus.base.BasePresenter;
import com.ma.pontus.base.BaseView;
import com.ma.pontus.ble.BluetoothLEDevice;

/**
 * Contract between the HUD settings screen and its presenter. The presenter pushes the stored or
 * device values into the view through the setters, and the view reports user changes through the
 * on* handlers.
 */
public interface SettingsMvp {

    interface View extends BaseView<Presenter> {
        void show();

        void blockViewForMillis(int millis);

        /**
         * Each call carries a single device, so a list of scan results builds up over repeated
         * calls.
         */
        void scanBleListResult(BluetoothLEDevice device);

        void connectBleListSuccess(BluetoothLEDevice device);

        void connectBleListFails(BluetoothLEDevice device);

        void onCheckConnectedBleResult(BluetoothLEDevice device);

        void setAngle(int angle);

        int getAngle();

        /**
         * Unlike the other flags, brightness auto uses a primitive boolean in both directions, so
         * it can never be null.
         */
        void setBrightnessAuto(boolean isAuto);

        boolean getBrightnessAuto();

        void setBrightnessManual(int brightnessManual);

        int getBrightnessManual();

        void setBrightnessOffset(int brightnessOffset);

        int getBrightnessOffset();

        /**
         * setBackground takes a position while the presenter's onBackground takes a checkedId, so
         * the two ints need not share a numbering.
         */
        void setBackground(int position);

        int getBackground();

        /**
         * The Boolean parameters here and below are boxed and may receive null. An implementation
         * that unboxes them throws NullPointerException on null.
         */
        void setMAPPYNavigation(Boolean isChecked);

        void setCANNavigation(Boolean isChecked);

        void setTmapNavigation(Boolean isChecked);

        void setPndNavigation(Boolean isChecked);

        void showTmapGroup(Boolean isChecked);

        void setCheckDemo(Boolean isChecked);

        void setEstimatedArrivalTime(Boolean isChecked);

        void setTimeTaken(Boolean isChecked);

        void setPossibleDistance(Boolean isChecked);

        void setTemperature_ofCoolant(Boolean isChecked);

        void setRemainFuel(Boolean isChecked);

        void setDPFStatus(Boolean isChecked);

        void setDrivingDistance(Boolean isChecked);

        void setDrivingTime(Boolean isChecked);

        void setUseHUD(Boolean isChecked);

        void setFailureAnalysis(Boolean isChecked);

        void setBatteryChargeRate(Boolean isChecked);

        void setSecondGuide(Boolean isChecked);

        void setAverageMileage(Boolean isChecked);

        void setVisibleFailureAnalysisLay(Boolean isChecked);

        void setFuelDisplayUse(Boolean isChecked);

        void setDrivingInfoUse(Boolean isChecked);

        void setCarTypeMcan(String carType);

        /**
         * Car type is the only String value passed between the two sides.
         */
        String getCarTypeMcan();

        void enableBtnApplyCarType();

        void disableBtnApplyCarType();

        void onApplyCarTypeResult();

        void checkBtnApplyEnableResult(boolean isEnable);
    }

    interface Presenter extends BasePresenter {
        void updateView();

        void onHomeBack();

        void onApplySecuritySettings();

        void onBrightnessAuto(boolean isChecked);

        /**
         * The brightness and angle handlers receive raw ints named prog and index, and any range
         * check is left to the implementation.
         */
        void onBrightnessManual(int prog);

        void onBrightnessOffset(int prog);

        void onBackground(int checkedId);

        void onAngle(int index);

        void onFuelDisplayUse(Boolean isChecked);

        void onMAPPYNavigation(Boolean isChecked);

        void onCANNavigation(Boolean isChecked);

        void onTMapNavigation(Boolean isChecked);

        void onPndNavigation(Boolean isChecked);

        void onCheckDemo(Boolean isChecked);

        void onDrivingDistance(Boolean isChecked);

        void onTemperature_ofCoolant(Boolean isChecked);

        void onEstimatedArrivalTime(Boolean isChecked);

        void onTimeTaken(Boolean isChecked);

        void onDrivingTime(Boolean isChecked);

        void onRemainFuel(Boolean isChecked);

        void onPossibleDistance(Boolean isChecked);

        void onBatteryChargeRate(Boolean isChecked);

        void onAverageMileage(Boolean isChecked);

        void onFailureAnalysis(Boolean isChecked);

        void onDPFStatus(Boolean isChecked);

        void onUseHUD(Boolean isChecked);

        void onSecondGuide(Boolean isChecked);

        void onDrivingInfoUse(Boolean isChecked);

        void onStartScanBleList();

        void onConnectBle(BluetoothLEDevice deviceToConnect);

        void onCheckConnectedBle();

        void onResetToFactoryListener();

        void onApplyCarType();

        /**
         * checkButtonApplyCatTypeEnable is spelled this way, and every implementer and caller must
         * use that exact name.
         */
        void checkButtonApplyCatTypeEnable();
    }
}
