/*
 * Shows nearby BLE devices in a RecyclerView fragment and passes user actions to a BleListScanMVP
 * presenter. onCreateView binds the views, builds the presenter and calls initView. initView
 * attaches the adapter over mBleList, starts the presenter, and fills the list from the shared
 * Constants_Setting.bleList or asks the presenter to load it. Presenter callbacks then replace,
 * filter or extend mBleList and notify the adapter. The scan and connection progress dialogs are
 * static fields of MainActivity, and this fragment dismisses them on success, on failure and on
 * teardown.
 */
package com.ma.pontus.mvp.bleListScanMVP;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.common.base.Preconditions;
import com.ma.pontus.MvpSwitcher;
import com.ma.pontus.R;
import com.ma.pontus.adapter.BleListAdapter;
import com.ma.pontus.adapter.OnBLEListItemClick;
import com.ma.pontus.base.BaseFragment;
import com.ma.pontus.ble.BleCenter;
import com.ma.pontus.ble.BleInterfaces;
import com.ma.pontus.ble.BluetoothLEDevice;
import com.ma.pontus.constants.Constants_Setting;
import com.ma.pontus.eventlisteners.BleListener;
import com.ma.pontus.util.Log;
import com.ma.pontusblackbox.AppConfigs;
import com.ma.pontusblackbox.MainActivity;
import com.ma.pontusblackbox.mvp.hudSettingsMVP.SettingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 1. 목적/기능 : {@link BleListScanMVP.View} 구현
 */
public class BleListScanView extends BaseFragment implements BleListScanMVP.View {

    private static String TAG = "BleListScanView";

    @BindView(R.id.list_ble)
    RecyclerView lv_listBle;
    ProgressDialog progress;
    @BindView(R.id.btn_search_again)
    LinearLayout btnSearchAgain;
    @BindView(R.id.txt_connectedble)
    TextView txtConnectedble;
    @BindView(R.id.btn_ble_back)
    ImageView btnBleBack;
    Unbinder unbinder;

    private BleListAdapter mBleAdapter;
    /**
     * Handed to the adapter in initView; the code only clears and refills it and never assigns a
     * new list.
     */
    private List<BluetoothLEDevice> mBleList = new ArrayList<>();
    /**
     * Must be non-null by the time onCreateView reaches initView, because initView calls start()
     * on it and the item click handler uses it.
     */
    private BleListScanMVP.Presenter mPresenter;
    private BleListScanPresenter bleListScanPresenter;

    boolean doubleBackToExitPressedOnce = false;

    public static BleListScanView newInstance() {
        return new BleListScanView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_ble_list_scan, container, false);
        unbinder = ButterKnife.bind(this, view);
        bleListScanPresenter = new BleListScanPresenter(this);
        initView();
        return view;
    }

    /**
     * Runs once from onCreateView after binding, so the bound views exist here. The adapter is set
     * before start() and getBLEListConst because getBLEListConst calls notifyDataSetChanged on
     * mBleAdapter. showCurrentBLE runs last and reads the presenter's connection state.
     */
    public void initView() {
        mBleAdapter = new BleListAdapter(mBleList, new OnBLEListItemClick() {
            @Override
            public void OnBLEListItemClick(BluetoothLEDevice device) {
                // Item clicks go straight to the presenter, which decides what selecting a device
                // does.
                mPresenter.onClickItem(device);
            }
        });
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        lv_listBle.setLayoutManager(mLayoutManager);
        lv_listBle.setItemAnimator(new DefaultItemAnimator());
        lv_listBle.setAdapter(mBleAdapter);

        mPresenter.start();
        getBLEListConst();

        showCurrentBLE();
    }

    @Override
    public void setPresenter(BleListScanMVP.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    /**
     * Handles three cases for the shared cache. If it is null, nothing is loaded yet and the
     * presenter is asked to load it. If it is empty, only the adapter is refreshed and mBleList is
     * left as it is. Otherwise mBleList is rebuilt from the cache, keeping the first entry for
     * each address and only supported device names.
     */
    @Override
    public void getBLEListConst() {
        if (Constants_Setting.bleList == null) {
            mPresenter.onLoadBleList();
        } else if (Constants_Setting.bleList.size() == 0) {
            mBleAdapter.notifyDataSetChanged();
        } else {
            mBleList.clear();
            for (int i = 0; i < Constants_Setting.bleList.size(); i++) {
                BluetoothLEDevice bluetoothLEDevice = Constants_Setting.bleList.get(i);
                // Each device is compared against every kept entry. With cached addresses
                // A, A, B, A the result is A, B.
                if (!containsAddress(bluetoothLEDevice.getAddress())) {
                    //based on device name check the item and insert the item
                    if (AppConfigs.checkSupportDevice(bluetoothLEDevice.getDeviceName())) {
                        mBleList.add(bluetoothLEDevice);
                    }
                }
            }
            mBleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void scanBleListSuccess(List<BluetoothLEDevice> mBleList) {
        MainActivity.sScanProgressDiaglog.dismiss();
        MainActivity.sScanProgressDialogOfListView.dismiss();
        MainActivity.sConnectionProgressDiaglog.dismiss();
        this.mBleList.clear();
        this.mBleList.addAll(mBleList);
        // The cache now refers to the passed list object itself, so later changes to that list
        // also appear in the cache.
        Constants_Setting.bleList = (ArrayList) mBleList;
        mBleAdapter.notifyDataSetChanged();
        getBLEListConst();
    }

    @Override
    public void getBleList(List<BluetoothLEDevice> mBleList) {
        this.mBleList.clear();
        this.mBleList.addAll(mBleList);
        BleInterfaces.BleDevice bluetoothLeDevice = BleCenter.getInstance().getConnectedDevice();
        Log.d(TAG, "mBleList.size() " + this.mBleList.size());
        if (bluetoothLeDevice != null && mPresenter.isBleConnected()) {
            Log.d(TAG, "isBleConnected ");
            // When no address matches, index stays -1 and nothing is removed. When several
            // match, the last one is removed.
            int index = -1;

            for (int i = 0; i < this.mBleList.size(); i++) {
                if(TextUtils.equals(this.mBleList.get(i).getAddress(), bluetoothLeDevice.getAddress())) {
                    index = i;
                }
                Log.d(TAG,"getBleList()" + this.mBleList.get(i).getAddress() +","+bluetoothLeDevice.getAddress());
            }
            // Only the matching entry is removed.
            if(index >= 0) {
                this.mBleList.remove(index);
            }
        }
        mBleAdapter.notifyDataSetChanged();
    }

    @Override
    public void scanBleListFails(String msg) {
        MainActivity.sScanProgressDiaglog.dismiss();
        MainActivity.sScanProgressDialogOfListView.dismiss();
        MainActivity.sConnectionProgressDiaglog.dismiss();
    }

    /**
     * A device not yet listed is appended and its position is selected. A null result clears the
     * selection with -1.
     */
    @Override
    public void onCheckConnectedBleResult(BluetoothLEDevice selectedBluetoothLEDevice) {
        if (selectedBluetoothLEDevice != null) {
            // contains relies on BluetoothLEDevice equality, not on the address checks used
            // elsewhere. The size is read before add, so it equals the new item's index: with 3
            // entries, the device lands at position 3 and that position is selected.
            if(!mBleList.contains(selectedBluetoothLEDevice)) {
                mBleAdapter.setSelectPosition(mBleList.size());
                mBleList.add(selectedBluetoothLEDevice);
            }
        } else {
            mBleAdapter.setSelectPosition(-1);
        }
        mBleAdapter.notifyDataSetChanged();
    }

    @Override
    public void showProgressDialogBLE() {
        Log.d(TAG, "showScanProgressDialog showProgressDialogBLE");
        MainActivity.showScanProgressDialog();
    }

    @Override
    public void dismissProgressDialogBLE() {
        MainActivity.sScanProgressDiaglog.dismiss();
        MainActivity.sScanProgressDialogOfListView.dismiss();
        MainActivity.sConnectionProgressDiaglog.dismiss();
    }

    @Override
    public void connectBleListSuccess(BluetoothLEDevice bluetoothLEDevice) {

    }

    @Override
    public void clearScanList() {
        Log.d(TAG, "clearScanList()");
        mBleList.clear();
        mBleAdapter.notifyDataSetChanged();
    }

    @Override
    public void enableSearchButton(boolean enable) {
        // btnSearchAgain is null once the views have been unbound in onDestroyView, so a late call
        // from the presenter is ignored.
        if (btnSearchAgain != null) {
            btnSearchAgain.setEnabled(enable);
        }
    }

    /**
     * Search again does nothing while BleCenter is scanning or while SettingView marks a device as
     * just connected or just selected. Otherwise the selection is reset and the list emptied
     * before the presenter starts a new search, and then the connected-device label is refreshed.
     */
    @OnClick({R.id.btn_ble_back, R.id.btn_search_again})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ble_back:
                MvpSwitcher.getInstance().goHomeView();
                break;
            case R.id.btn_search_again:
                if (BleCenter.getInstance().isScanning()) {
                    Log.d(TAG, "onViewClicked(): is scanning");

                    return;
                }

                if (SettingView.sJustConnectedDevice || SettingView.sJustSelectedDevice) {
                    Log.d(TAG, "onViewClicked(): sJustConnectedDevice || sJustSelectedDevice");
                    return;
                }
                mBleAdapter.setSelectPosition(-1);
                clearScanList();
                mPresenter.onClickSearchAgain();
                showCurrentBLE();
                break;
        }
    }

    @Override
    public void onBackPress() {
        MvpSwitcher.getInstance().goHomeView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "BleListScanView onDestroyView");
        unbinder.unbind();
        BleListener.getInstance().setCurrentPresenter(null);

        MainActivity.sScanProgressDiaglog.dismiss();
        MainActivity.sConnectionProgressDiaglog.dismiss();
    }

    /**
     * The label shows name and address only when BleCenter has a connected device and the
     * presenter also reports a connection. If either check fails, a fixed no-device message is
     * shown.
     */
    private void showCurrentBLE() {
        BleInterfaces.BleDevice bluetoothLEDevice = BleCenter.getInstance().getConnectedDevice();
        if (bluetoothLEDevice != null && mPresenter.isBleConnected()) {
            txtConnectedble.setText(bluetoothLEDevice.getDeviceName() + " (" + bluetoothLEDevice.getAddress() + ")");
        } else {
            txtConnectedble.setText("현재 연결된 블랙박스가 없습니다.");
        }
    }

    /**
     * A linear scan over mBleList, so the rebuild in getBLEListConst grows with the square of the
     * cache size. TextUtils.equals treats two null addresses as equal, so only the first device
     * without an address is kept.
     */
    private boolean containsAddress(String address) {
        for (BluetoothLEDevice device : mBleList) {
            if (TextUtils.equals(device.getAddress(), address)) {
                return true;
            }
        }
        return false;
    }
}
