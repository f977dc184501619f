/*
 * Shows the device settings screen: a list of nearby Bluetooth LE devices plus checkboxes,
 * radio-style buttons and sliders, and passes every user change to a BlackBoxSettingMvp.Presenter
 * created in onCreateView. The presenter writes state back through the set... methods, which use
 * setCheckedWithoutTrigger and clear the other members of each option group. The device list lives
 * in mBleList, which the adapter reads by reference, and is rebuilt from the static
 * Constants_Setting.bleList, from single scan results or from presenter-supplied lists. The order
 * in onCreateView matters: the binding, then the presenter, then initView (which asks the
 * presenter to fill the controls), then initListeners. Progress dialogs, the handler and the
 * context come from static fields on MainActivity.
 */
package com.ma.pontusblackbox.mvp.blackboxsettingMVP;

import android.os.Bundle;
import android.os.Trace;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ma.pontus.R;
import com.ma.pontus.adapter.BleListAdapter;
import com.ma.pontus.adapter.OnBLEListItemClick;
import com.ma.pontus.base.BaseFragment;
import com.ma.pontus.ble.BluetoothLEDevice;
import com.ma.pontus.constants.Constants_Setting;
import com.ma.pontus.databinding.FragSettingBlackboxBinding;
import com.ma.pontus.session.SessionBLE;
import com.ma.pontus.util.Log;
import com.ma.pontusblackbox.AppConfigs;
import com.ma.pontusblackbox.MainActivity;
import com.ma.ui.ToolBar;

import java.util.ArrayList;
import java.util.List;

public class BlackboxSettingView extends BaseFragment implements BlackBoxSettingMvp.View {
    /**
     * Log tag for the NullPointerException handlers; getClass() is used, so a subclass would log
     * under its own name.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * Assigned in onCreateView before initView runs; every listener and view callback below
     * dereferences it.
     */
    private BlackBoxSettingMvp.Presenter mPresenter;
    private BleListAdapter mBleAdapter;
    /**
     * The adapter holds this same list object, so methods change it in place (clear, add, addAll)
     * and then call notifyDataSetChanged; assigning a new list here would leave the adapter
     * showing the old one.
     */
    private List<BluetoothLEDevice> mBleList = new ArrayList<>();
    /**
     * Root of the inflated layout; blockViewForMillis disables its whole subtree and re-enables it
     * later.
     */
    private ViewGroup rootViewGroup = null;

    public static boolean sJustConnectedDevice = false;

    public static boolean sJustSelectedDevice = false;


    /**
     * Inflated in onCreateView; all view access in this class goes through it, so no setter may
     * run before onCreateView.
     */
    FragSettingBlackboxBinding binding;

    public static BlackboxSettingView newInstance() {
        return new BlackboxSettingView();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Opens a systrace section that is closed at the end of this method, so the inflate and
        // setup time shows as one block.
        Trace.beginSection("bat dau check");
        // attachToRoot is false because the framework attaches the returned view to the container
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.frag_setting_blackbox, container, false);
        rootViewGroup = (ViewGroup) binding.getRoot();
        // Built before initView because the toolbar listener, the adapter click callback and the
        // updateView call all use it.
        mPresenter = new BlackboxSettingPresenter(this);

        // initView runs before initListeners, so the control values that updateView pushes during
        // initView are applied before any change listener is registered.
        initView();
        initListeners();


        Trace.endSection();
        return rootViewGroup;
    }

    private void initView() {
        // getActivity() is non-null here because the fragment is attached while onCreateView runs.
        binding.uiToolbar.setTxtTitle(getActivity().getString(com.ma.ui.R.string.blackbox_setting));

        binding.uiToolbar.setBtnBackPress(new ToolBar.onToolBarListener() {
            @Override
            public void onToolbarBackPressListener() {
                mPresenter.onHomeBack();
            }
        });

        // A tap on a row sends that device straight to the presenter; the adapter works on
        // mBleList itself, not on a copy.
        mBleAdapter = new BleListAdapter(mBleList, new OnBLEListItemClick() {
            @Override
            public void OnBLEListItemClick(BluetoothLEDevice bluetoothLEDevice) {
                mPresenter.onConnectBle(bluetoothLEDevice);

            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        binding.listBle.setLayoutManager(mLayoutManager);
        binding.listBle.setItemAnimator(new DefaultItemAnimator());
        binding.listBle.setAdapter(mBleAdapter);

        // Asks the presenter to fill the controls through the set... methods below. The binding
        // and adapter already exist at this point, which those methods need.
        mPresenter.updateView();

        // Shows the last saved device from session storage, read through the static
        // MainActivity.sContext; a stored address "X" is shown as "(X)".
        SessionBLE session_ble = new SessionBLE(MainActivity.sContext);
        binding.tvBleName.setText(session_ble.get_BLE_last_Name());
        binding.tvBleAddress.setText("(" + session_ble.get_BLE_last() + ")");


    }

    private void initListeners() {

        // Each control only forwards its new state to one presenter method. Grouped buttons are
        // not made exclusive here; that happens when the presenter calls the matching set...
        // method.
        binding.cbMicrophoneSettings.setOnAudiCheckedChangeListener((isChecked) ->
                mPresenter.onCheckMicroPhone(isChecked));

        binding.cbFcws.setOnAudiCheckedChangeListener((isChecked) ->
                mPresenter.onCheckFcws(isChecked));

        binding.cbFvsa.setOnAudiCheckedChangeListener((isChecked) ->
                mPresenter.onCheckFvsa(isChecked));

        binding.cbNightVision.setOnAudiCheckedChangeListener((isChecked) ->
                mPresenter.onCheckNightVision(isChecked));

        binding.cbParkingRecording.setOnAudiCheckedChangeListener((isChecked) ->
                mPresenter.onCheckParkingRecording(isChecked));

        binding.cbIncognitoMode.setOnAudiCheckedChangeListener((isChecked) ->
                mPresenter.onCheckSecretMode(isChecked));

        // Both time-lapse handlers send the pair of states, reading the other box from the
        // binding. Checking driving while parking is on sends (true, true); unchecking parking
        // while driving is on sends (true, false).
        binding.cbDrivingTimeLapse.setOnAudiCheckedChangeListener((isChecked) ->
                mPresenter.onCheckDrivingTimeLapse(isChecked, binding.cbParkingTimeLapse.isChecked()));

        binding.cbParkingTimeLapse.setOnAudiCheckedChangeListener((isChecked) ->
                mPresenter.onCheckParkingTimeLapse(binding.cbDrivingTimeLapse.isChecked(), isChecked));

        binding.cbAdasAllEnable.setOnAudiCheckedChangeListener((isChecked) ->
                mPresenter.onCheckAdasAllEnable(isChecked));

        binding.raFront.setOnAudiCheckedChangeListener((isChecked) ->
                mPresenter.onCheckFront(isChecked));

        binding.raFrontAndRear.setOnAudiCheckedChangeListener((isChecked) ->
                mPresenter.onCheckFrontAndRear(isChecked));

        binding.raDrivingPriority.setOnAudiCheckedChangeListener((isChecked) ->
                mPresenter.onCheckDrivingPriority(isChecked));

        binding.raParkingPriority.setOnAudiCheckedChangeListener((isChecked) ->
                mPresenter.onCheckParkingPriority(isChecked));

        binding.raEventPriority.setOnAudiCheckedChangeListener((isChecked) ->
                mPresenter.onCheckEventPriority(isChecked));

        binding.raAlwaysOn.setOnAudiCheckedChangeListener((isChecked) ->
                mPresenter.onCheckAlwaysOn(isChecked));

        binding.ra30Seconds.setOnAudiCheckedChangeListener((isChecked) ->
                mPresenter.onCheck30Seconds(isChecked));

        binding.ra1min.setOnAudiCheckedChangeListener((isChecked) ->
                mPresenter.onCheck1Min(isChecked));

        binding.raTimer.setOnAudiCheckedChangeListener((isChecked) ->
                mPresenter.onCheckTimer(isChecked));

        binding.raAdas60KmPerHour.setOnAudiCheckedChangeListener((isChecked) ->
                mPresenter.onCheck60KmPerHour(isChecked));

        binding.raAdas80KmPerHour.setOnAudiCheckedChangeListener((isChecked) ->
                mPresenter.onCheck80KmPerHour(isChecked));

        binding.raAdas100KmPerHour.setOnAudiCheckedChangeListener((isChecked) ->
                mPresenter.onCheck100KmPerHour(isChecked));

        // The slider listeners pass only the new integer value to the presenter and ignore the
        // seekBar argument.
        binding.shockSensitivity.setOnShockSensitivityChangedListener((seekBar, shockSensitivity) ->
                mPresenter.onShockSensitivityChanged(shockSensitivity));

        binding.volume.setOnVolumeChangedListener((seekBar, volume) ->
                mPresenter.onVolumeChanged(volume));

        binding.parkingModeBlock.setOnParkingModeBlockChangedListener((seekBar, parkingModeBlock) ->
                mPresenter.onParkingModeBlockChanged(parkingModeBlock));

        binding.raTime6.setOnAudiCheckedChangeListener((isChecked) ->
                mPresenter.onCheckPowerTime6(isChecked));

        binding.raTime12.setOnAudiCheckedChangeListener((isChecked) ->
                mPresenter.onCheckPowerTime12(isChecked));

        binding.raTime24.setOnAudiCheckedChangeListener((isChecked) ->
                mPresenter.onCheckPowerTime24(isChecked));

        binding.raTime48.setOnAudiCheckedChangeListener((isChecked) ->
                mPresenter.onCheckPowerTime48(isChecked));

        binding.raAdasOff.setOnAudiCheckedChangeListener((isChecked) ->
                mPresenter.onCheckAdasOff(isChecked));

        binding.ldws.setOnLdwsChangedListener((seekBar, ldws) ->
                mPresenter.onLdwsChanged(ldws));

        binding.btnSDCardFormat.setOnClickListener((view) ->
                mPresenter.onMemoryCardFormatListener());

        binding.btnReset.setOnClickListener((view) ->
                mPresenter.onResetToFactoryListener());

        binding.btnSearchAgain.setOnClickListener(view -> mPresenter.onClickSearchAgain());
    }

    /**
     * First asks the presenter to report the connected device, then appends devices from the
     * shared list whose names pass AppConfigs.checkSupportDevice, and finally refreshes the
     * adapter.
     */
    private void getListBLE() {

        mPresenter.onCheckConnectedBle();
        // A null or empty shared list returns before notifyDataSetChanged, so the list and adapter
        // stay as they were.
        if (Constants_Setting.bleList == null || Constants_Setting.bleList.size() == 0) {
            return;
        }

        for (int i = 0; i < Constants_Setting.bleList.size(); i++) {
            BluetoothLEDevice ble = Constants_Setting.bleList.get(i);
            // Compares only with the first entry of mBleList. With mBleList [A] and a shared list
            // A, B, A is skipped and B is appended if its name is supported.
            if (!mBleList.isEmpty() && mBleList.get(0).getAddress().equals(ble.getAddress())) {

            } else {
                if (AppConfigs.checkSupportDevice(ble.getDeviceName())) {
                    mBleList.add(ble);
                }
            }
        }
        mBleAdapter.notifyDataSetChanged();
    }

    /**
     * Handles a finished scan: closes the three static progress dialogs, stores the result as the
     * shared list and rebuilds the view list from it.
     */
    @Override
    public void scanBleListSuccess(List<BluetoothLEDevice> list) {
        MainActivity.sScanProgressDiaglog.dismiss();
        MainActivity.sScanProgressDialogOfListView.dismiss();
        MainActivity.sConnectionProgressDiaglog.dismiss();
        mBleList.clear();
        mBleList.addAll(list);
        // The cast keeps the same object, so later changes the caller makes to list also show in
        // the shared field. A list that is not an ArrayList makes the cast throw
        // ClassCastException.
        Constants_Setting.bleList = (ArrayList<BluetoothLEDevice>) list;
        mBleAdapter.notifyDataSetChanged();
        // Rebuilds mBleList from the shared list with repeated addresses removed, so the plain
        // addAll above is replaced by the deduplicated contents.
        getBLEListConst();
    }

    /**
     * Has three cases. If no shared list exists yet, it asks the presenter to load one and leaves
     * mBleList as it is. If the shared list is empty, it only refreshes the adapter and does not
     * clear mBleList. Otherwise it rebuilds mBleList in the shared list's order, keeping the first
     * device seen for each address.
     */
    public void getBLEListConst() {

        if (Constants_Setting.bleList == null) {
            mPresenter.onLoadBleList();
            return;
        } else if (Constants_Setting.bleList.size() == 0) {
            mBleAdapter.notifyDataSetChanged();
            return;
        }

        // Cleared first so that the rebuild reflects only the shared list; each device is then
        // checked against the entries already kept, which costs time proportional to the square of
        // the list length.
        mBleList.clear();
        for (int i = 0; i < Constants_Setting.bleList.size(); i++) {
            BluetoothLEDevice ble = Constants_Setting.bleList.get(i);
            // A device is skipped when its address matches any kept entry. For addresses A, B, A
            // or A, B, B the result is A, B.
            boolean listed = false;
            for (BluetoothLEDevice kept : mBleList)
                listed |= kept.getAddress().equals(ble.getAddress());
            if (listed) {

            } else {
                mBleList.add(ble);
            }
        }
        mBleAdapter.notifyDataSetChanged();

    }

    /**
     * Replaces the list with the presenter's list as given. Unlike getBLEListConst, it does not
     * remove repeated addresses.
     */
    @Override
    public void getBleList(List<BluetoothLEDevice> list) {
        mBleList.clear();
        mBleList.addAll(list);
        mBleAdapter.notifyDataSetChanged();
    }

    /**
     * The three dialogs are static fields on MainActivity and must already exist when this is
     * called.
     */
    @Override
    public void dismissProgressDialogBLE() {
        MainActivity.sScanProgressDiaglog.dismiss();
        MainActivity.sScanProgressDialogOfListView.dismiss();
        MainActivity.sConnectionProgressDiaglog.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tells the presenter to release its resources after the view is torn down; mPresenter
        // still refers to it afterwards.
        mPresenter.destroy();
    }

    /**
     * Does nothing; this view always creates its own presenter in onCreateView.
     */
    @Override
    public void setPresenter(BlackBoxSettingMvp.Presenter presenter) {

    }

    @Override
    public void onBackPress() {
        // Takes the same path as the toolbar back button.
        mPresenter.onHomeBack();
    }

    @Override
    public void setMicrophoneSettings(Boolean isChecked) {
        // Presenter-driven updates use setCheckedWithoutTrigger instead of the listener path that
        // was set up in initListeners.
        binding.cbMicrophoneSettings.setCheckedWithoutTrigger(isChecked);
    }

    @Override
    public void setFcws(Boolean isChecked) {
        binding.cbFcws.setCheckedWithoutTrigger(isChecked);
    }

    @Override
    public void setFvsa(Boolean isChecked) {
        binding.cbFvsa.setCheckedWithoutTrigger(isChecked);
    }

    @Override
    public void setNightVision(Boolean isChecked) {
        binding.cbNightVision.setCheckedWithoutTrigger(isChecked);
    }

    @Override
    public void setParkingRecording(Boolean isChecked) {
        binding.cbParkingRecording.setCheckedWithoutTrigger(isChecked);
    }

    @Override
    public void setSecretMode(Boolean isChecked) {
        binding.cbIncognitoMode.setCheckedWithoutTrigger(isChecked);
    }

    @Override
    public void setDrivingTimeLapse(Boolean isChecked) {
        binding.cbDrivingTimeLapse.setCheckedWithoutTrigger(isChecked);
    }

    @Override
    public void setParkingTimeLapse(Boolean isChecked) {
        binding.cbParkingTimeLapse.setCheckedWithoutTrigger(isChecked);
    }

    /**
     * Front and front-and-rear form a pair. Checking one clears the other, but unchecking one
     * leaves the other alone, so both can end up off.
     */
    @Override
    public void setFront(Boolean isChecked) {
        binding.raFront.setCheckedWithoutTrigger(isChecked);
        if (isChecked) {
            binding.raFrontAndRear.setCheckedWithoutTrigger(false);
        }
    }

    @Override
    public void setFrontAndRear(Boolean isChecked) {
        binding.raFrontAndRear.setCheckedWithoutTrigger(isChecked);
        if (isChecked) {
            binding.raFront.setCheckedWithoutTrigger(false);
        }
    }

    /**
     * One of three priority buttons. For example, setParkingPriority(true) while driving is on
     * leaves parking on and driving and event off. Passing false changes only this button.
     */
    @Override
    public void setDrivingPriority(boolean isChecked) {
        binding.raDrivingPriority.setCheckedWithoutTrigger(isChecked);
        if (isChecked) {
            binding.raParkingPriority.setCheckedWithoutTrigger(false);
            binding.raEventPriority.setCheckedWithoutTrigger(false);
        }
    }

    @Override
    public void setParkingPriority(boolean isChecked) {
        binding.raParkingPriority.setCheckedWithoutTrigger(isChecked);
        if (isChecked) {
            binding.raDrivingPriority.setCheckedWithoutTrigger(false);
            binding.raEventPriority.setCheckedWithoutTrigger(false);
        }
    }

    @Override
    public void setEventPriority(boolean isChecked) {
        binding.raEventPriority.setCheckedWithoutTrigger(isChecked);
        if (isChecked) {
            binding.raDrivingPriority.setCheckedWithoutTrigger(false);
            binding.raParkingPriority.setCheckedWithoutTrigger(false);
        }
    }

    @Override
    public void setAdasAllEnable(Boolean isChecked) {
        binding.cbAdasAllEnable.setCheckedWithoutTrigger(isChecked);
    }

    /**
     * One of four standby-time buttons (always on, 30 seconds, 1 minute, timer). Checking one
     * clears the other three, and unchecking clears nothing.
     */
    @Override
    public void setAlwaysOn(boolean isChecked) {
        binding.raAlwaysOn.setCheckedWithoutTrigger(isChecked);
        if (isChecked) {
            binding.ra30Seconds.setCheckedWithoutTrigger(false);
            binding.ra1min.setCheckedWithoutTrigger(false);
            binding.raTimer.setCheckedWithoutTrigger(false);
        }
    }

    @Override
    public void set30Seconds(boolean isChecked) {
        binding.ra30Seconds.setCheckedWithoutTrigger(isChecked);
        if (isChecked) {
            binding.raAlwaysOn.setCheckedWithoutTrigger(false);
            binding.ra1min.setCheckedWithoutTrigger(false);
            binding.raTimer.setCheckedWithoutTrigger(false);
        }
    }

    @Override
    public void set1Min(boolean isChecked) {
        binding.ra1min.setCheckedWithoutTrigger(isChecked);
        if (isChecked) {
            binding.raAlwaysOn.setCheckedWithoutTrigger(false);
            binding.ra30Seconds.setCheckedWithoutTrigger(false);
            binding.raTimer.setCheckedWithoutTrigger(false);
        }
    }

    @Override
    public void setTimer(boolean isChecked) {
        binding.raTimer.setCheckedWithoutTrigger(isChecked);
        if (isChecked) {
            binding.raAlwaysOn.setCheckedWithoutTrigger(false);
            binding.ra30Seconds.setCheckedWithoutTrigger(false);
            binding.ra1min.setCheckedWithoutTrigger(false);
        }
    }

    /**
     * ADAS off and the 60, 80 and 100 km/h buttons form one group. Checking any of them clears the
     * other three.
     */
    @Override
    public void setAdasOff(boolean isChecked) {
        binding.raAdasOff.setCheckedWithoutTrigger(isChecked);
        if (isChecked) {
            binding.raAdas60KmPerHour.setCheckedWithoutTrigger(false);
            binding.raAdas80KmPerHour.setCheckedWithoutTrigger(false);
            binding.raAdas100KmPerHour.setCheckedWithoutTrigger(false);
        }
    }

    @Override
    public void set60KmPerHour(boolean isChecked) {
        binding.raAdas60KmPerHour.setCheckedWithoutTrigger(isChecked);
        if (isChecked) {
            binding.raAdasOff.setCheckedWithoutTrigger(false);
            binding.raAdas80KmPerHour.setCheckedWithoutTrigger(false);
            binding.raAdas100KmPerHour.setCheckedWithoutTrigger(false);
        }
    }

    @Override
    public void set80KmPerHour(boolean isChecked) {
        binding.raAdas80KmPerHour.setCheckedWithoutTrigger(isChecked);
        if (isChecked) {
            binding.raAdasOff.setCheckedWithoutTrigger(false);
            binding.raAdas60KmPerHour.setCheckedWithoutTrigger(false);
            binding.raAdas100KmPerHour.setCheckedWithoutTrigger(false);
        }
    }

    @Override
    public void set100KmPerHour(boolean isChecked) {
        binding.raAdas100KmPerHour.setCheckedWithoutTrigger(isChecked);
        if (isChecked) {
            binding.raAdasOff.setCheckedWithoutTrigger(false);
            binding.raAdas60KmPerHour.setCheckedWithoutTrigger(false);
            binding.raAdas80KmPerHour.setCheckedWithoutTrigger(false);
        }
    }

    @Override
    public void setShockSensitivity(int shockSensitivity) {
        binding.shockSensitivity.setShockSensitivityProgress(shockSensitivity);
    }

    @Override
    public void setVolume(int volume) {
        binding.volume.setVolumeProgress(volume);
    }

    @Override
    public void setParkingModeBlock(int parkingModeBlock) {
        binding.parkingModeBlock.setParkingModeBlockProgress(parkingModeBlock);
    }

    /**
     * One of the 6, 12, 24 and 48 power-time buttons. Checking one clears the other three, and
     * false changes only this button.
     */
    @Override
    public void setPowerTime6(boolean isChecked) {
        binding.raTime6.setCheckedWithoutTrigger(isChecked);
        if (isChecked) {
            binding.raTime12.setCheckedWithoutTrigger(false);
            binding.raTime24.setCheckedWithoutTrigger(false);
            binding.raTime48.setCheckedWithoutTrigger(false);
        }
    }

    @Override
    public void setPowerTime12(boolean isChecked) {
        binding.raTime12.setCheckedWithoutTrigger(isChecked);
        if (isChecked) {
            binding.raTime6.setCheckedWithoutTrigger(false);
            binding.raTime24.setCheckedWithoutTrigger(false);
            binding.raTime48.setCheckedWithoutTrigger(false);
        }
    }

    @Override
    public void setPowerTime24(boolean isChecked) {
        binding.raTime24.setCheckedWithoutTrigger(isChecked);
        if (isChecked) {
            binding.raTime6.setCheckedWithoutTrigger(false);
            binding.raTime12.setCheckedWithoutTrigger(false);
            binding.raTime48.setCheckedWithoutTrigger(false);
        }
    }

    @Override
    public void setPowerTime48(boolean isChecked) {
        binding.raTime48.setCheckedWithoutTrigger(isChecked);
        if (isChecked) {
            binding.raTime6.setCheckedWithoutTrigger(false);
            binding.raTime12.setCheckedWithoutTrigger(false);
            binding.raTime24.setCheckedWithoutTrigger(false);
        }
    }

    @Override
    public void setLdws(int ldws) {
        binding.ldws.setLdwsProgress(ldws);
    }

    /**
     * Makes sure the connected device is in the list and highlights it. Membership and the index
     * use BluetoothLEDevice.equals; a device that is missing is appended at the end, so its index
     * becomes the last position. A null device clears the highlight with -1.
     */
    @Override
    public void onCheckConnectedBleResult(BluetoothLEDevice connectedDevice) {
        try {
            if (connectedDevice != null) {
                if (!mBleList.contains(connectedDevice)) {
                    mBleList.add(connectedDevice);
                }
                mBleAdapter.setSelectPosition(mBleList.indexOf(connectedDevice));
            } else {
                mBleAdapter.setSelectPosition(-1);
            }
            mBleAdapter.notifyDataSetChanged();
        } catch (NullPointerException e) {
            Log.d(TAG, "onCheckConnectedBleResult(): NullPointerException");
        }
    }

    @Override
    public void scanBleListResult(BluetoothLEDevice scanResult) {
        try {
            if (!mBleList.contains(scanResult)) {
                mBleList.add(scanResult);
            }
            mBleAdapter.notifyDataSetChanged();
        } catch (NullPointerException e) {
            Log.d(TAG, "scanBleListResult(): NullPointerException");
        }
    }

    @Override
    public void connectBleListSuccess(BluetoothLEDevice bluetoothLEDevice) {
    }

    @Override
    public void connectBleListFails(BluetoothLEDevice bluetoothLEDevice) {
    }

    /**
     * Disables every leaf view under the root right away, then posts a task on the static
     * MainActivity.sHandler that re-enables them after millis milliseconds. Overlapping calls each
     * post their own re-enable.
     */
    @Override
    public void blockViewForMillis(int millis) {
        enableDisableViewGroup(rootViewGroup, false);
        MainActivity.sHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // rootViewGroup is set in onCreateView and never cleared in this class.
                if (rootViewGroup != null) {
                    enableDisableViewGroup(rootViewGroup, true);
                }
            }
        }, millis);
    }

    /**
     * Walks the tree depth-first and enables or disables only leaf views; container ViewGroups
     * keep their own state. For a root, then a LinearLayout, then a Button, only the Button
     * changes.
     */
    private void enableDisableViewGroup(ViewGroup viewGroup, boolean enabled) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof ViewGroup) {
                enableDisableViewGroup((ViewGroup) view, enabled);
            } else {
                // When disabling, EditText fields also lose focusability; the enabling pass only
                // calls setEnabled.
                if (!enabled && view instanceof EditText) {
                    view.setFocusable(false);
                }
                view.setEnabled(enabled);
            }
        }
    }
}
