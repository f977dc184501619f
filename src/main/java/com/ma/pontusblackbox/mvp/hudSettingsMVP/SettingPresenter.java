/*
 * Backs the HUD settings screen: each user change to brightness, angle, background, navigation
 * mode, arrival-time display, HUD auto-start, second guide, demo or car type is written into the
 * shared VBasicSetupModel singleton, serialized whole with VBasicSetupSupporter.getApplyBytes, and
 * queued to the HUD through BleWritingSupporter, after which the view is updated and the model
 * saved. Writes are held back while the first settings exchange is pending or while SettingView's
 * static sJustSelectedDevice or sJustConnectedDevice flags are set; connectToDevice sets those
 * flags. updateView does the reverse, pushing stored model values into the view. The presenter
 * also handles BLE scanning and connection callbacks, factory reset and a static "don't change
 * settings while moving" alert. That alert is raised from TMap speed updates.
 */
package com.ma.pontusblackbox.mvp.hudSettingsMVP;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.KeyEvent;
import android.widget.Toast;

import com.google.common.base.Preconditions;
import com.ma.pontus.MvpSwitcher;
import com.ma.pontus.ble.BleCenter;
import com.ma.pontus.ble.BleInterfaces;
import com.ma.pontus.ble.BluetoothLEDevice;
import com.ma.pontus.dataprocess.BleWritingSupporter;
import com.ma.pontus.dataprocess.FactorySupporter;
import com.ma.pontus.eventlisteners.BleListener;
import com.ma.pontus.eventlisteners.PhoneCallListener;
import com.ma.pontus.eventlisteners.TMapListener;
import com.ma.pontus.eventlisteners.WeatherListener;
import com.ma.pontus.session.SessionBLE;
import com.ma.pontus.session.SessionLastOBD;
import com.ma.pontus.util.BleSelectionDisasble;
import com.ma.pontus.util.Log;
import com.ma.pontus.util.VersionChecker;
import com.ma.pontusblackbox.AppConfigs;
import com.ma.pontusblackbox.MainActivity;
import com.ma.pontusblackbox.RunnableSupporter;
import com.ma.pontusblackbox.dataprocess.basicsetupprocess.VBasicSetupSupporter;
import com.ma.pontusblackbox.gps.GpsSupporter;
import com.ma.pontusblackbox.mvp.homeSubViewMVP.VHudVersionInfoModel;
import com.ma.pontusblackbox.util.Support;
import com.ma.ui.R;

/**
 * Registered in the constructor as the BLE event processor, the current presenter and the speed
 * listener of both TMap instances; every path that leaves this screen must unregister all four
 * before switching views.
 */
public class SettingPresenter implements SettingsMvp.Presenter, BleListener.EventProcessor, BleListener.CurrentPresenterter, TMapListener.TmapSpeedListener {

    private static final String TAG = "SettingPresenter";
    /**
     * Time in milliseconds that the view stays blocked after most changes, so a second change
     * cannot be sent before the HUD has taken the first.
     */
    private static final int BLOCK_INTERVAL = 1000; //MiliSeconds
    /**
     * Longer block used after an angle change and after applying a car type.
     */
    private static final int BLOCK_INTERVAL_ANGLE = 2000; //MiliSeconds

    public static Runnable mSetFalseToJustSelected;
    public static Runnable mSetFalseToJustConnected;
    private final SettingsMvp.View mSettingView;

    /**
     * Static so that showMovingAlert and hideMovingAlert can be called without an instance; it
     * holds the alert only while it is showing, and hideMovingAlert resets it to null.
     */
    private static AlertDialog mAlertMoving = null;

    /**
     * Singleton shared with the rest of the app; handlers change it only while a device is
     * connected but call save() in every case.
     */
    VBasicSetupModel mBasicSetupModel = VBasicSetupModel.getInstance();

    BleInterfaces.BleController bleController;

    //=============================================================================
    public SettingPresenter(SettingsMvp.View view) {
        // Fails fast on a null view, because every handler below dereferences mSettingView without
        // checking.
        mSettingView = Preconditions.checkNotNull(view, "settingView cannot be null!");
        mSettingView.setPresenter(this);
        // From here on BLE scan, connection and parameter callbacks arrive at this presenter until
        // onHomeBack, goSoftwareView or goBleScanListView clears them.
        BleListener.getInstance().setEventProcessor(this);
        BleListener.getInstance().setCurrentPresenter(this);
        bleController = BleCenter.getInstance();
        // Listens to both TMap sources so onTmapSpeed can raise the moving alert whichever one
        // reports speed.
        TMapListener.getGreenInstance().setSpeedListener(this);
        TMapListener.getRedInstance().setSpeedListener(this);
    }

    //=============================================================================
    @Override
    public void start() {

    }

    //=============================================================================
    @Override
    public void onHomeBack() {
        // Listeners are cleared before the view switch so no BLE or speed callback reaches this
        // presenter after the screen is gone.
        BleListener.getInstance().setEventProcessor(null);
        BleListener.getInstance().setCurrentPresenter(null);
        TMapListener.getGreenInstance().setSpeedListener(null);
        TMapListener.getRedInstance().setSpeedListener(null);
        MvpSwitcher.getInstance().goHomeView();
    }

    //=============================================================================
    @Override
    public void onApplySecuritySettings() {

    }

    @Override
    public void onBrightnessAuto(boolean isChecked) {
        // Unlike the other handlers, this one writes the bytes straight to the controller and also
        // queues them when the first setting is not pending, and it does not look at the
        // just-selected or just-connected flags.
        if (bleController.isDeviceConnected()) {
            if (isChecked) {
                mBasicSetupModel.setBrightnessAuto(1);
            } else {
                mBasicSetupModel.setBrightnessAuto(0);
            }

            byte[] array = VBasicSetupSupporter.getApplyBytes(mBasicSetupModel);

            //ble
            bleController.write(array);

            // The queued copy is skipped while BleListener still waits for the first settings
            // exchange with the HUD.
            if (!BleListener.getInstance().isWaitingFirstSetting()) {
                BleWritingSupporter.getInstance().addByteArrayToWrite(array);
            }
        }

        // The view and saved model are updated even without a connection; in that case the model
        // field itself is left unchanged before save().
        mSettingView.setBrightnessAuto(isChecked);

        mBasicSetupModel.save();

        mSettingView.blockViewForMillis(BLOCK_INTERVAL);
    }

    @Override
    public void onBrightnessManual(int prog) {
        Log.d("nhap: ", "onBrightnessManual");
        if (bleController.isDeviceConnected()) {
            mBasicSetupModel.setBrightnessManual(prog);

            byte[] array = VBasicSetupSupporter.getApplyBytes(mBasicSetupModel);

            // Three guards hold the write back: the first settings exchange still pending, a
            // device just picked in connectToDevice, or a device just connected; in any of those
            // states the HUD is expected to send its own values.
            if (!BleListener.getInstance().isWaitingFirstSetting() && !SettingView.sJustSelectedDevice && !SettingView.sJustConnectedDevice) {
                BleWritingSupporter.getInstance().addByteArrayToWrite(array);
            }
        }

        mSettingView.setBrightnessManual(prog);

        mBasicSetupModel.save();

        mSettingView.blockViewForMillis(BLOCK_INTERVAL);
    }

    @Override
    public void onBackground(int checkedId) {

        // The view is blocked first here, before the model is touched, so a fast second tap is
        // caught even while the write is being prepared.
        mSettingView.blockViewForMillis(BLOCK_INTERVAL);

        if (bleController.isDeviceConnected()) {

            //Set to model
            if (checkedId == 0) {   //basic
                mBasicSetupModel.setImageBackground(checkedId);
            } else {                //optional
                mBasicSetupModel.setImageBackground(checkedId + 4);
            }

            byte[] array = VBasicSetupSupporter.getApplyBytes(mBasicSetupModel);
            //Do not apply to HUD View when sendToHud with firstSetting or sJustSelectedDevice

            if (!BleListener.getInstance().isWaitingFirstSetting() && !SettingView.sJustSelectedDevice && !SettingView.sJustConnectedDevice) {
                BleWritingSupporter.getInstance().addByteArrayToWrite(array);
            }
        }

        //Update view
        mSettingView.setBackground(checkedId);

        mBasicSetupModel.save();
    }

    @Override
    public void onBrightnessOffset(int prog) {
        if (bleController.isDeviceConnected()) {
            mBasicSetupModel.setBrightnessOffset(prog);

            byte[] array = VBasicSetupSupporter.getApplyBytes(mBasicSetupModel);

            //Send to HUD
            if (!BleListener.getInstance().isWaitingFirstSetting() && !SettingView.sJustSelectedDevice && !SettingView.sJustConnectedDevice) {
                BleWritingSupporter.getInstance().addByteArrayToWrite(array);
            }
        }
        mSettingView.setBrightnessOffset(prog);

        mBasicSetupModel.save();

        mSettingView.blockViewForMillis(BLOCK_INTERVAL);
    }

    @Override
    public void onAngle(int index) {
        if (bleController.isDeviceConnected()) {
            // Converts the picker index to degrees in steps of 5 starting at 45, e.g. index 3
            // gives 45 + 15 = 60.
            int value = 45 + (index * 5);
            mBasicSetupModel.setDegree(value);

            byte[] array = VBasicSetupSupporter.getApplyBytes(mBasicSetupModel);

            //Send to HUD
            if (!BleListener.getInstance().isWaitingFirstSetting() && !SettingView.sJustSelectedDevice && !SettingView.sJustConnectedDevice) {
                BleWritingSupporter.getInstance().addByteArrayToWrite(array);
            }
        }
        mSettingView.setAngle(index);

        mBasicSetupModel.save();

        // Angle changes keep the view blocked for 2000 ms rather than 1000.
        mSettingView.blockViewForMillis(BLOCK_INTERVAL_ANGLE);
    }

    @Override
    public void onFuelDisplayUse(Boolean isChecked) {

    }

    @Override
    public void onMAPPYNavigation(Boolean isChecked) {

        mSettingView.blockViewForMillis(BLOCK_INTERVAL);

        if (bleController.isDeviceConnected()) {
            // Only checking sets the mode (0 here); unchecking leaves the stored mode as it was,
            // yet the unchanged model is still serialized and may be queued.
            if (isChecked) {
                mBasicSetupModel.setNavigationMode(0);
            }

            byte[] array = VBasicSetupSupporter.getApplyBytes(mBasicSetupModel);

            // Do not apply Change Setting when sendToHud with firstSetting or sJustSelectedDevice
            if (!BleListener.getInstance().isWaitingFirstSetting() && !SettingView.sJustSelectedDevice && !SettingView.sJustConnectedDevice) {
                BleWritingSupporter.getInstance().addByteArrayToWrite(array);
            }
        }

        // Update view
        if (isChecked) { mSettingView.setCANNavigation(false); mSettingView.setTmapNavigation(false); mSettingView.setPndNavigation(false);}

        mBasicSetupModel.save();
    }

    @Override
    public void onCANNavigation(Boolean isChecked) {

        mSettingView.blockViewForMillis(BLOCK_INTERVAL);

        if (bleController.isDeviceConnected()) {

            if (isChecked) {
                // CAN navigation is stored as mode 1; updateNavigation maps 1 back to the CAN
                // toggle.
                mBasicSetupModel.setNavigationMode(1);
            }

            byte[] array = VBasicSetupSupporter.getApplyBytes(mBasicSetupModel);

            // Do not apply Change Setting when sendToHud with firstSetting or sJustSelectedDevice
            if (!BleListener.getInstance().isWaitingFirstSetting() && !SettingView.sJustSelectedDevice && !SettingView.sJustConnectedDevice) {
                BleWritingSupporter.getInstance().addByteArrayToWrite(array);
            }
        }

        // Update view
        if (isChecked) { mSettingView.setMAPPYNavigation(false); mSettingView.setTmapNavigation(false); mSettingView.setPndNavigation(false);}

        mBasicSetupModel.save();
    }

    @Override
    public void onTMapNavigation(Boolean isChecked) {

        mSettingView.blockViewForMillis(BLOCK_INTERVAL);

        if (bleController.isDeviceConnected()) {

            if (isChecked) {
                // TMap navigation is stored as mode 3, the same value onTmapSpeed checks before
                // showing the moving alert.
                mBasicSetupModel.setNavigationMode(3);
            }

            byte[] array = VBasicSetupSupporter.getApplyBytes(mBasicSetupModel);

            // Do not apply Change Setting when sendToHud with firstSetting or sJustSelectedDevice
            if (!BleListener.getInstance().isWaitingFirstSetting() && !SettingView.sJustSelectedDevice && !SettingView.sJustConnectedDevice) {
                BleWritingSupporter.getInstance().addByteArrayToWrite(array);
            }
        }

        // Update view
        if (isChecked) { mSettingView.setCANNavigation(false); mSettingView.setMAPPYNavigation(false); mSettingView.setPndNavigation(false); }

        mBasicSetupModel.save();
    }
    @Override
    public void onPndNavigation(Boolean isChecked){

        mSettingView.blockViewForMillis(BLOCK_INTERVAL);

        if(bleController.isDeviceConnected()){
            if(isChecked){
                // This toggle stores mode 3 as well, so once saved it reads back through
                // updateNavigation as the TMap toggle.
                mBasicSetupModel.setNavigationMode(3);
            }

            byte [] array = VBasicSetupSupporter.getApplyBytes(mBasicSetupModel);

            if(  !BleListener.getInstance().isWaitingFirstSetting() && !SettingView.sJustSelectedDevice && !SettingView.sJustConnectedDevice){
                BleWritingSupporter.getInstance().addByteArrayToWrite(array);
            }
        }

        // Only the other three toggles are cleared; this one's own state is left to the caller.
        if(isChecked){
            mSettingView.setCANNavigation(false); mSettingView.setMAPPYNavigation(false); mSettingView.setTmapNavigation(false);
        }

        mBasicSetupModel.save();
    }

    @Override
    public void onCheckDemo(Boolean isChecked) {

        mSettingView.blockViewForMillis(BLOCK_INTERVAL);

        if (bleController.isDeviceConnected()) {

            if (isChecked) {
                mBasicSetupModel.setDemo(1);
            } else {
                mBasicSetupModel.setDemo(0);
            }

            byte[] array = VBasicSetupSupporter.getApplyBytes(mBasicSetupModel);

            // Do not apply Change Setting when sendToHud with firstSetting or sJustSelectedDevice
            if (!BleListener.getInstance().isWaitingFirstSetting() && !SettingView.sJustSelectedDevice && !SettingView.sJustConnectedDevice) {
                BleWritingSupporter.getInstance().addByteArrayToWrite(array);
            }
        }

        // Update view
        mSettingView.setCheckDemo(isChecked);

        mBasicSetupModel.save();
    }

    //=============================================================================
    @Override
    public void onDrivingDistance(Boolean isChecked) {

    }

    @Override
    public void onTemperature_ofCoolant(Boolean isChecked) {

    }

    @Override
    public void onEstimatedArrivalTime(Boolean isChecked) {

        mSettingView.blockViewForMillis(BLOCK_INTERVAL);

        if (bleController.isDeviceConnected()) {

            // Arrival-time display and time-taken share one model field: 0 means estimated arrival
            // time, 1 means time taken; onTimeTaken writes the opposite mapping.
            if (isChecked) {
                mBasicSetupModel.setExpectedArrivalTimeOrTime(0);
            } else {
                mBasicSetupModel.setExpectedArrivalTimeOrTime(1);
            }

            byte[] array = VBasicSetupSupporter.getApplyBytes(mBasicSetupModel);

            // Do not apply Change Setting when sendToHud with firstSetting or sJustSelectedDevice
            if (!BleListener.getInstance().isWaitingFirstSetting() && !SettingView.sJustSelectedDevice && !SettingView.sJustConnectedDevice) {
                BleWritingSupporter.getInstance().addByteArrayToWrite(array);
            }
        }

        // Update view
        if (isChecked) {
            mSettingView.setTimeTaken(false);
        }

        mBasicSetupModel.save();
    }

    @Override
    public void onTimeTaken(Boolean isChecked) {

        mSettingView.blockViewForMillis(BLOCK_INTERVAL);

        if (bleController.isDeviceConnected()) {

            // Mirrors onEstimatedArrivalTime: checked stores 1, unchecked stores 0.
            if (isChecked) {
                mBasicSetupModel.setExpectedArrivalTimeOrTime(1);
            } else {
                mBasicSetupModel.setExpectedArrivalTimeOrTime(0);
            }

            byte[] array = VBasicSetupSupporter.getApplyBytes(mBasicSetupModel);

            // Do not apply Change Setting when sendToHud with firstSetting or sJustSelectedDevice
            if (!BleListener.getInstance().isWaitingFirstSetting() && !SettingView.sJustSelectedDevice && !SettingView.sJustConnectedDevice) {
                BleWritingSupporter.getInstance().addByteArrayToWrite(array);
            }
        }

        // Update view
        if (isChecked) {
            mSettingView.setEstimatedArrivalTime(false);
        }

        mBasicSetupModel.save();
    }

    @Override
    public void onDrivingTime(Boolean isChecked) {

    }

    @Override
    public void onRemainFuel(Boolean isChecked) {

    }

    @Override
    public void onPossibleDistance(Boolean isChecked) {

    }

    @Override
    public void onBatteryChargeRate(Boolean isChecked) {

    }

    @Override
    public void onAverageMileage(Boolean isChecked) {

    }

    @Override
    public void onFailureAnalysis(Boolean isChecked) {

    }

    @Override
    public void onDPFStatus(Boolean isChecked) {

    }

    @Override
    public void onUseHUD(Boolean isChecked) {

        mSettingView.blockViewForMillis(BLOCK_INTERVAL);

        if (bleController.isDeviceConnected()) {

            if (isChecked) {
                // Stored as 1 for on and 0 for off; updateUseHud treats only 1 as on.
                mBasicSetupModel.setHudAutoStart(1);
            } else {
                mBasicSetupModel.setHudAutoStart(0);
            }

            byte[] array = VBasicSetupSupporter.getApplyBytes(mBasicSetupModel);

            // Do not apply Change Setting when sendToHud with firstSetting or sJustSelectedDevice
            if (!BleListener.getInstance().isWaitingFirstSetting() && !SettingView.sJustSelectedDevice && !SettingView.sJustConnectedDevice) {
                BleWritingSupporter.getInstance().addByteArrayToWrite(array);
            }
        }

        // Update view
        mSettingView.setUseHUD(isChecked);

        mBasicSetupModel.save();
    }

    @Override
    public void onSecondGuide(Boolean isChecked) {
        mSettingView.blockViewForMillis(BLOCK_INTERVAL);

        if (bleController.isDeviceConnected()) {

            if (isChecked) {
                // Second guide is stored as 1 or 0 and read back by updateSecondGuide with the
                // same mapping.
                mBasicSetupModel.setSecondGuide(1);
            } else {
                mBasicSetupModel.setSecondGuide(0);
            }

            byte[] array = VBasicSetupSupporter.getApplyBytes(mBasicSetupModel);

            // Do not apply Change Setting when sendToHud with firstSetting or sJustSelectedDevice
            if (!BleListener.getInstance().isWaitingFirstSetting() && !SettingView.sJustSelectedDevice && !SettingView.sJustConnectedDevice) {
                BleWritingSupporter.getInstance().addByteArrayToWrite(array);
            }
        }

        // Update view
        mSettingView.setSecondGuide(isChecked);

        mBasicSetupModel.save();
    }

    @Override
    public void onDrivingInfoUse(Boolean isChecked) {

    }

    @Override
    public void onStartScanBleList() {
        // A local controller is fetched here, shadowing the field; both come from
        // BleCenter.getInstance().
        BleInterfaces.BleController bleController = BleCenter.getInstance();
        // Each scan started from this screen runs with a period of 5000.
        BleCenter.getInstance().setScanPeriod(5000);

        // The scan only starts when GpsSupporter reports GPS as enabled; otherwise the GPS request
        // is shown instead and no scan starts here.
        if (GpsSupporter.isEnable()) {
            Log.d(TAG, "startLeScan(): (8)");
            bleController.startLeScan();
        } else {
            GpsSupporter.showGoogleGpsRequestOrScanning();
        }

    }

    @Override
    public void onStopScanBLeResult(Boolean isTimeout) {

    }

    @Override
    public void onConnectBleSuccess() {

    }

    @Override
    public void onConnectBle(BluetoothLEDevice deviceToConnect) {

        // Addresses are compared to tell a re-selection of the current device from a switch to
        // another one.
        BleInterfaces.BleDevice connectedDevice = bleController.getConnectedDevice();

        if (connectedDevice != null) {
            if (connectedDevice.getAddress().equals(deviceToConnect.getAddress())) {
                Log.d(TAG, "onClickItem(): same as connected device");
                // The device list is made clickable again at once, since no connection attempt
                // follows for the same device.
                BleSelectionDisasble.disableDeviceClickBecauseJustSelected(false, 0);

                Toast.makeText(MainActivity.sContext, MainActivity.sContext.getString(R.string.already_connected), Toast.LENGTH_SHORT).show();
            } else {
                //disconnect current device and connect to new one
                connectToDevice(deviceToConnect);
            }
        } else {
            connectToDevice(deviceToConnect);
        }
    }

    @Override
    public void onCheckConnectedBle() {

        if (bleController.isDeviceConnected()) {
            // The connected device is cast to BluetoothLEDevice; null is reported to the view when
            // nothing is connected.
            mSettingView.onCheckConnectedBleResult((BluetoothLEDevice) bleController.getConnectedDevice());
        } else {
            mSettingView.onCheckConnectedBleResult(null);
        }
    }

    /**
     * Switches to a new device in steps whose order matters: HUD pushes are stopped, the current
     * device is dropped, the connect is run after a delay, and the just-selected flag is set so
     * settings handlers stop queuing writes meanwhile.
     */
    private void connectToDevice(BluetoothLEDevice device) {

        // TMap, phone-call and weather data are kept from being sent to the HUD while the link is
        // being replaced.
        TMapListener.getGreenInstance().allowSendingToHud(false);
        TMapListener.getRedInstance().allowSendingToHud(false);
        PhoneCallListener.getInstance().allowSendingToHud(false);
        WeatherListener.getInstance().allowSendingToHud(false);

        bleController.disconnectDevice();

        // The target is stored statically for the delayed runnable; any pending run is removed
        // first so only the latest selection is connected, 1000 ms after the disconnect.
        RunnableSupporter.sDeviceToConnectLater = device;
        MainActivity.sHandler.removeCallbacks(RunnableSupporter.sConnectToDeviceALittleLate);
        MainActivity.sHandler.postDelayed(RunnableSupporter.sConnectToDeviceALittleLate, 1000);

        // Queues the "HUD is off" toast for 10 seconds later; connection handling elsewhere is
        // expected to cancel it once the device answers.
        MainActivity.sHandler.postDelayed(MainActivity.sShowToastHudIsOff, 10000);

        // Setting just-selected and clearing just-connected blocks queued writes, factory reset
        // and car type apply until the new connection settles.
        SettingView.sJustSelectedDevice = true;
        SettingView.sJustConnectedDevice = false;
    }

    //=====================================================================................................... UPDATE
    @Override
    public void updateView() {
        // Refreshes every control from stored values; the OBD part currently does nothing.
        updateBasicSetup();
        updateObdSetup();
    }

    private void updateBasicSetup() {
        // Reads the singleton afresh and passes it to each updater, so all of them see the same
        // model state.
        VBasicSetupModel basicSetupModel = VBasicSetupModel.getInstance();

        updateAngle(basicSetupModel);

        updateBrightness(basicSetupModel);

        updateBackground(basicSetupModel);

        updateUseHud(basicSetupModel);

        updateNavigation(basicSetupModel);

        updateExpectedArrivalTimeOrTime(basicSetupModel);

        updateDistanceOrFuelRemaining(basicSetupModel);

        updateDPF(basicSetupModel);

        updateSecondGuide(basicSetupModel);

        updateDemo(basicSetupModel);

        updateCarType(basicSetupModel);
    }

    private void updateObdSetup() {

    }

    //======================================================

    private void updateAngle(VBasicSetupModel basicSetupModel) {
        mSettingView.setAngle((basicSetupModel.getDegree()));
    }
    private void updateBrightness(VBasicSetupModel basicSetupModel) {

        mSettingView.setBrightnessManual(basicSetupModel.getBrightnessManual());

        mSettingView.setBrightnessOffset(basicSetupModel.getBrightnessOffset());

        if (basicSetupModel.getBrightnessAuto() == 1) {
            mSettingView.setBrightnessAuto(true);
        } else {
            mSettingView.setBrightnessAuto(false);
        }
    }
    private void updateBackground(VBasicSetupModel basicSetupModel) {
        // Reverses the shift in onBackground: stored 0 to 4 all show as index 0, stored 5 to 8
        // show as value minus 4 (e.g. 6 shows as 2), and values below 0 or above 8 leave the view
        // unchanged.
        if (basicSetupModel.getImageBackground() >= 0 && basicSetupModel.getImageBackground() <= 4) {
            mSettingView.setBackground(0);
        } else if (basicSetupModel.getImageBackground() <= 8) {
            mSettingView.setBackground(basicSetupModel.getImageBackground() - 4);
        }
    }
    private void updateUseHud(VBasicSetupModel basicSetupModel) {
        if (basicSetupModel.getHudAutoStart() == 1) {
            mSettingView.setUseHUD(true);
        } else {
            mSettingView.setUseHUD(false);
        }
    }

    private void updateNavigation(VBasicSetupModel basicSetupModel) {
        //Tmap navigation
        if (shouldShowTmapOptions()) {
            mSettingView.showTmapGroup(true);
        } else {
            mSettingView.showTmapGroup(false);
        }

        // Modes 0, 1 and 3 each check one toggle; any other stored mode leaves the toggles as they
        // are.
        if (basicSetupModel.getNavigationMode() == 1) {
            mSettingView.setCANNavigation(true);                              //CAN
        } else if (basicSetupModel.getNavigationMode() == 0) {
            mSettingView.setMAPPYNavigation(true);                            //MAPPY
        }else if (basicSetupModel.getNavigationMode() == 3){
            mSettingView.setTmapNavigation(true);     //TmapNavi
        }
    }

    private boolean shouldShowTmapOptions(){
        // VersionChecker.compareGeneralVersions returns a result of 0 or more when the micom
        // version is equal to or above the given version, which makes this true.
        return VersionChecker.compareGeneralVersions(VHudVersionInfoModel.getInstance().getMicomVersion(), "0.0.0.0") >= 0;
    }
    private void updateExpectedArrivalTimeOrTime(VBasicSetupModel basicSetupModel) {
        // Stored 0 selects estimated arrival time; any other value selects time taken.
        if (basicSetupModel.getExpectedArrivalTimeOrTime() == 0) {
            mSettingView.setEstimatedArrivalTime(true);
        } else {
            mSettingView.setTimeTaken(true);
        }
    }
    private void updateDistanceOrFuelRemaining(VBasicSetupModel basicSetupModel) {

    }
    private void updateDPF(VBasicSetupModel basicSetupModel) {

    }
    private void updateSecondGuide(VBasicSetupModel basicSetupModel) {
        if (basicSetupModel.getSecondGuide() == 1) {
            mSettingView.setSecondGuide(true);
        } else {
            mSettingView.setSecondGuide(false);
        }
    }
    private void updateDemo(VBasicSetupModel basicSetupModel) {
        if (basicSetupModel.getDemo() == 1) {
            mSettingView.setCheckDemo(true);
        } else {
            mSettingView.setCheckDemo(false);
        }
    }
    private void updateCarType(VBasicSetupModel basicSetupModel) {
        // The stored integer car type is shown as text in the edit field, e.g. 12 becomes "12".
        mSettingView.setCarTypeMcan(String.valueOf(basicSetupModel.getMcanCarList()));
    }
    private void updateFailureAnalysisUse(VBasicSetupModel basicSetupModel) {

    }
    //======================================================

    @Override
    public void onResetToFactoryListener() {

        // Ignored while a newly picked device is still settling, because the reset would be sent
        // to a link that is not ready.
        if (SettingView.sJustSelectedDevice || SettingView.sJustConnectedDevice) {
            return;
        }

        Support.showDialog(MainActivity.sContext.getString(R.string.do_you_want_to_reset), MainActivity.sContext.getString(R.string.yes), MainActivity.sContext.getString(R.string.no), new Support.OnClickDialogListener() {
            @Override
            public void onClickPositiveDialog() {
                // On confirmation the model and HUD are reset, the remembered OBD vehicle details
                // are cleared, and navigation home auto-start is turned off, in that order.
                resetToFactory();

                /*===  Reset OBD  ===*/
                resetLastOBDInfo();

                /*===  Disable navigation home auto start  ===*/
                SessionBLE bleSession = new SessionBLE(MainActivity.sContext);
                bleSession.set_NavigationHomeAutoStart(false);
            }

            @Override
            public void onClickNegativeDialog() {

            }
        });
    }

    @Override
    public void onApplyCarType() {

        // Same guard as factory reset: no car type is applied while the link is still settling.
        if (SettingView.sJustSelectedDevice || SettingView.sJustConnectedDevice) {
            return;
        }

        // Validation runs before the confirmation dialog, so the user is only asked to confirm a
        // value that will parse and fit.
        if (!areValuesValid()) {
            return;
        }

        Support.showDialog(MainActivity.sContext.getString(R.string.do_you_want_to_apply), MainActivity.sContext.getString(R.string.yes), MainActivity.sContext.getString(R.string.no), new Support.OnClickDialogListener() {

            @Override
            public void onClickPositiveDialog() {
                applyCarType();
            }

            @Override
            public void onClickNegativeDialog() {

            }
        });
    }

    @Override
    public void checkButtonApplyCatTypeEnable() {
        // The apply button is enabled when the typed car type differs from the stored one or
        // cannot be parsed.
        boolean isEnable = checkValueEdittext();
        mSettingView.checkBtnApplyEnableResult(isEnable);
    }

    private boolean checkValueEdittext() {
        boolean result = false;

        try { // input may be empty or not a number
            // Example with stored value 12: "12" gives false, "13" gives true, and "" or "abc"
            // throw and give true, leaving rejection to areValuesValid.
            int carTypeMcan = Integer.valueOf(mSettingView.getCarTypeMcan());
            if (carTypeMcan != VBasicSetupModel.getInstance().getMcanCarList()) {
                result = true;
            }
        } catch (Exception e) {
            result = true;
        }

        return result;
    }

    private boolean areValuesValid() {
        String carTypeMcan = mSettingView.getCarTypeMcan();

        // Empty or missing text is rejected with the same invalid-value toast as an out-of-range
        // number.
        if (carTypeMcan == null || carTypeMcan.equals("")) {
            Toast.makeText(MainActivity.sContext, MainActivity.sContext.getString(R.string.car_type_mcan_value_invalid), Toast.LENGTH_SHORT).show();
            return false;
        }

        try {
            Integer carTypeMcanValue = Integer.valueOf(carTypeMcan);
            // Accepts 0 to 255 inclusive, the range of one unsigned byte; "256" or "-1" are
            // rejected.
            if (carTypeMcanValue == null || (carTypeMcanValue < 0 || carTypeMcanValue > 255)) {
                Toast.makeText(MainActivity.sContext, MainActivity.sContext.getString(R.string.car_type_mcan_value_invalid), Toast.LENGTH_SHORT).show();
                return false;
            }
        } catch (java.lang.NumberFormatException e) {
            e.printStackTrace();
            Toast.makeText(MainActivity.sContext, MainActivity.sContext.getString(R.string.car_type_mcan_value_invalid), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    private void applyCarType() {

        VBasicSetupModel model = VBasicSetupModel.getInstance();

        // Parses again without a try block; it is reached only after areValuesValid accepted the
        // same text.
        model.setMcanCarList(Integer.valueOf(mSettingView.getCarTypeMcan()));

        byte[] array = VBasicSetupSupporter.getApplyBytes(model);
        // Queued without the first-setting or just-selected checks, which onApplyCarType has
        // already applied for the flags.
        BleWritingSupporter.getInstance().addByteArrayToWrite(array);

        model.save();

        mSettingView.onApplyCarTypeResult();

        Toast.makeText(MainActivity.sContext, MainActivity.sContext.getString(R.string.applied), Toast.LENGTH_SHORT).show();

        // The whole view is refreshed from the model so the edit field shows the value as stored.
        updateView();

        //Block View
        mSettingView.blockViewForMillis(BLOCK_INTERVAL_ANGLE);
    }

    //=====================================================================.....................................
    private void resetToFactory() {

        // The local model is reset whether or not a device is connected; the HUD is told only when
        // connected.
        VBasicSetupModel.getInstance().reset();

        if (bleController.isDeviceConnected()) {

            // The factory reset command is queued first; 100 ms later a settings request is queued
            // so the HUD reports its new values, which are then bound to the view.
            byte[] array = FactorySupporter.getResetApply();
            BleWritingSupporter.getInstance().addByteArrayToWrite(array);

            //After reseting settings, request new data to bind
            MainActivity.sHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    byte[] resetArray = VBasicSetupSupporter.getRequestBytes();
                    BleWritingSupporter.getInstance().addByteArrayToWrite(resetArray);
                }
            }, 100);
        }
    }

    //=====================================================================.....................................
    private void resetLastOBDInfo() {
        SessionLastOBD sessionLastOBD = new SessionLastOBD(MainActivity.sContext);
        // Each remembered OBD vehicle detail is overwritten with "N/A" rather than removed.
        sessionLastOBD.set_Maker("N/A");
        sessionLastOBD.set_Model("N/A");
        sessionLastOBD.set_Year("N/A");
        sessionLastOBD.set_FuelType("N/A");
        sessionLastOBD.set_OBD_Displacement("N/A");
        sessionLastOBD.set_OBD_ModelFe("N/A");
        sessionLastOBD.set_OBD_ModelCapacity("N/A");
        sessionLastOBD.set_OBD_ModelLength("N/A");
        sessionLastOBD.set_OBD_ModelClass("N/A");
    }


    //=====================================================================................................. FROM BLE
    @Override
    public void onScanBLeResult(BluetoothLEDevice device) {
        String deviceName = device.getDeviceName();
        // Devices that report no name are skipped; only names accepted by
        // AppConfigs.checkSupportDevice are passed to the list.
        if (deviceName == null) {
            return;
        }

        boolean check = AppConfigs.checkSupportDevice(deviceName);

        if (check) {
            mSettingView.scanBleListResult(device);
        }
    }

    @Override
    public void onReceivedEnoughHudParamsAfterConnecting() {
        // If a disconnect is pending, for example after connectToDevice, the finished parameter
        // exchange is not reported as a successful connection.
        if (bleController.isWaitingForDisconnection()) {
            return;
        }

        BluetoothLEDevice connectedBleDevice = (BluetoothLEDevice) BleCenter.getInstance().getConnectedDevice();

        mSettingView.connectBleListSuccess(connectedBleDevice);

        MainActivity.sContext.getResources().getResourceName(com.ma.pontus.R.raw.micom_real_v_2_0_0_0);
        MainActivity.sContext.getResources().getResourceName(com.ma.pontus.R.raw.bcm_real_7_7_3_51);

    }

    @Override
    public void onConnectedToUnvailableDevice() {
        //Remove unsupported device
        BleCenter.getInstance().disconnectDevice();
        goBleScanListView();
        Toast.makeText(MainActivity.sContext, MainActivity.sContext.getString(R.string.device_is_off), Toast.LENGTH_SHORT).show();
    }

    private void goSoftwareView() {
        // Same unregistration as onHomeBack before switching to home sub view 3.
        BleListener.getInstance().setEventProcessor(null);
        BleListener.getInstance().setCurrentPresenter(null);
        TMapListener.getGreenInstance().setSpeedListener(null);
        TMapListener.getRedInstance().setSpeedListener(null);
        MvpSwitcher.getInstance().goHomeSubView(3);
    }

    private void goBleScanListView() {
        BleListener.getInstance().setEventProcessor(null);
        BleListener.getInstance().setCurrentPresenter(null);
        TMapListener.getGreenInstance().setSpeedListener(null);
        TMapListener.getRedInstance().setSpeedListener(null);
        MvpSwitcher.getInstance().goScanBleList();
    }

    @Override
    public void onTmapSpeed(int kmph) {
        // Because && binds tighter than ||, this fires when speed is above 5 km/h and the
        // navigation mode is 3 or 2; e.g. 6 km/h in mode 3 shows the alert, 5 km/h does not.
        if (kmph > 5 && VBasicSetupModel.getInstance().getNavigationMode() == 3 || kmph > 5 && VBasicSetupModel.getInstance().getNavigationMode() == 2) {
            showMovingAlert();
        }
    }

    public static void showMovingAlert() {
        // Returns at once if the alert is already visible, so repeated speed updates do not stack
        // dialogs.
        if (mAlertMoving != null && mAlertMoving.isShowing()) return;

        // GPS request dialogs and any dialog shown through Support are closed first so this alert
        // is the only one on screen.
        GpsSupporter.hideGpsRequestDialog();
        GpsSupporter.hideGoogleGpsRequestDialog();

        Support.dissmisDialog();
        hideMovingAlert();

        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.sContext);
        // Not cancelable by touching outside; the back key and the OK button both go through
        // hideMovingAlert.
        builder.setMessage(MainActivity.sContext.getString(R.string.dont_change_setting))
                .setCancelable(false)
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            hideMovingAlert();
                        }
                        // Returning false lets the dialog go on handling the key itself.
                        return false;
                    }
                })
                .setPositiveButton(MainActivity.sContext.getString(R.string.ok_confirm), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        hideMovingAlert();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Any dismissal, by button, back key or the 3-second timer, stops speed
                        // updates and leaves the settings screen for the home view.
                        TMapListener.getGreenInstance().setSpeedListener(null);
                        TMapListener.getRedInstance().setSpeedListener(null);
                        MvpSwitcher.getInstance().goHomeView();
                    }
                });

        mAlertMoving = builder.create();
        mAlertMoving.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Checked because hideMovingAlert may already have cleared the field by the time
                // the show callback runs.
                if (mAlertMoving != null) {
                    mAlertMoving.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#48bcff"));
                }
            }
        });

        Support.showDialogwAndFixGui(mAlertMoving);

        // Closes the alert after 3000 ms if it is still showing; hideMovingAlert does nothing once
        // it is gone.
        MainActivity.sHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideMovingAlert();
            }
        }, 3000);
    }

    public static void hideMovingAlert() {
        // Dismissing triggers the dismiss listener, which moves to the home view; the field is
        // cleared so the next showMovingAlert builds a fresh dialog.
        if (mAlertMoving != null && mAlertMoving.isShowing()) {
            mAlertMoving.dismiss();
            mAlertMoving = null;
        }
    }

}
