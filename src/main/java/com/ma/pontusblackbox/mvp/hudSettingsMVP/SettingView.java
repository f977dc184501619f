/*
 * Shows a settings screen as a fragment that binds its widgets with ButterKnife and forwards every
 * user change to a SettingsMvp presenter. The presenter writes stored values back through the
 * set... methods, which apply them with setCheckedWithoutTrigger and keep several groups of radios
 * mutually exclusive. A list of Bluetooth LE devices is filled from a static cache at creation,
 * from scan results and from the connected-device check, and onDestroy writes it back to that
 * cache. onCreateView must run before any setter is used. After onDestroyView the bound fields are
 * null, and most setters then only log the resulting NullPointerException.
 */
package com.ma.pontusblackbox.mvp.hudSettingsMVP;

import android.os.Bundle;
import android.os.Handler;
import android.os.Trace;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.common.base.Preconditions;
import com.ma.pontus.R;
import com.ma.pontus.adapter.BleListAdapter;
import com.ma.pontus.adapter.OnBLEListItemClick;
import com.ma.pontus.base.BaseFragment;
import com.ma.pontus.ble.BleCenter;
import com.ma.pontus.ble.BluetoothLEDevice;
import com.ma.pontus.constants.Constants_Setting;
import com.ma.pontus.eventlisteners.BleListener;
import com.ma.pontus.util.Log;
import com.ma.pontusblackbox.MainActivity;
import com.ma.ui.BrightnessSeekbar;
import com.ma.ui.Checkbox;
import com.ma.ui.DisplayAngleSeekbar;
import com.ma.ui.OnAudiCheckedChangeListener;
import com.ma.ui.Radio;
import com.ma.ui.ToolBar;
import com.ma.ui.slideshow.Slideshow_Carousel;

import java.util.ArrayList;
import java.util.List;

public class SettingView extends BaseFragment implements SettingsMvp.View {
    /**
     * Flags read by the search-again click handler, which refuses a new scan while either is true.
     * They are static, so they outlive this fragment and every instance shares them; nothing in
     * this class sets them.
     */
    public static boolean sJustSelectedDevice = false;
    public static boolean sJustConnectedDevice = false;
    @BindView(R.id.ui_toolbar)
    ToolBar toolbar;
    @BindView(R.id.cbDemo)
    Checkbox cbDemo;
    @BindView(R.id.raPnd)
    Radio raPnd;
    @BindView(R.id.raTmap)
    Radio raTmap;
    @BindView(R.id.raMappy)
    Radio raMappy;
    @BindView(R.id.raCan)
    Radio raCan;
    Radio raMission;
    @BindView(R.id.slideShow)
    Slideshow_Carousel slideShow;
    @BindView(R.id.btnReset)
    Button btnReset;

    @BindView(R.id.txt_findlistsize)
    TextView txtFindlistsize;
    @BindView(R.id.btn_search_again)
    LinearLayout btnSearchAgain;
    @BindView(R.id.list_ble)
    RecyclerView lv_listBle;
    @BindView(R.id.edt_carType)
    EditText edtCarType;
    @BindView(R.id.btn_ApplyCarType)
    Button btnApplyCarType;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView. After unbind the
     * bound widget fields are null, which is why the setters and delayed runnables below check for
     * null or catch NullPointerException.
     */
    Unbinder unbinder;
    private String TAG = this.getClass().getSimpleName();
    /**
     * Rows shown by the device RecyclerView. The same list is handed to the adapter, so each
     * change here is followed by notifyDataSetChanged. It is created as an ArrayList, and the cast
     * in onDestroy relies on that.
     */
    private List<BluetoothLEDevice> mBleList = new ArrayList<>();
    private BleListAdapter mBleAdapter;
    private SettingPresenter settingPresenter;
    /**
     * Inflated root of the screen, used by blockViewForMillis to disable and re-enable every leaf
     * widget; it stays null until onCreateView reaches its last step.
     */
    private ViewGroup rootViewGroup = null;
    @BindView(R.id.sbBrightness)
    BrightnessSeekbar sbBrightness;
    @BindView(R.id.sbDisplay)
    DisplayAngleSeekbar sbDisplay;
    @BindView(R.id.raArrivalTime)
    Radio raArrivalTime;
    @BindView(R.id.raTime)
    Radio raTime;
    @BindView(R.id.raTemperature_of_coolant)
    Radio raTemperatureOfCoolant;
    @BindView(R.id.raPossibleDistance)
    Radio raPossibleDistance;
    @BindView(R.id.raRemainFuel)
    Radio raRemainFuel;
    @BindView(R.id.raDrivingTime)
    Radio raDrivingTime;
    @BindView(R.id.raDrivingDistance)
    Radio raDrivingDistance;
    @BindView(R.id.raDPF)
    Radio raDPF;
    @BindView(R.id.cb_FailureAnalysis)
    Checkbox cbFailureAnalysis;
    @BindView(R.id.cb_BatteryCharge)
    Checkbox cbBatteryCharge;
    @BindView(R.id.cb_SecondGuide)
    Checkbox cbSecondGuide;
    @BindView(R.id.cb_UseHub)
    Checkbox cbUseHub;
    @BindView(R.id.cb_AverageMileage)
    Checkbox cbAverageMileage;
    @BindView(R.id.lay_FailureAnalysis)
    LinearLayout layFailureAnalysis;
    @BindView(R.id.cb_FlueDisplayUse)
    Checkbox cbFlueDisplayUse;
    @BindView(R.id.cb_DrivingInfoUse)
    Checkbox cbDrivingInfoUse;
    @BindView(R.id.lay_tmapGroup)
    LinearLayout layTmapGroup;
    @BindView(R.id.btnApply)
    Button btnApply;
    @BindView(R.id.mainScroll)
    ScrollView mainScroll;
    /**
     * Created in onCreateView and replaceable through setPresenter. Every listener and click
     * handler reads this field when its event fires, so a replacement takes effect for all of
     * them.
     */
    private SettingsMvp.Presenter mPresenter;

    public SettingView() {
    }

    public static SettingView newInstance() {
        return new SettingView();
    }

    /**
     * Order matters here. The presenter exists before any listener can fire, ButterKnife binds the
     * widgets before initView touches them, and getListBLE runs after initView because it needs
     * mBleAdapter. The trace section opened here is closed in onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Trace.beginSection("bat dau check");
        View view = inflater.inflate(R.layout.frag_setting, container, false);
        mPresenter = new SettingPresenter(this);
        unbinder = ButterKnife.bind(this, view);
        initView();
        getListBLE();
        rootViewGroup = (ViewGroup) view;
        return view;
    }

    private void setUpSlideshow() {
        // imageIds and titles are parallel arrays, so the fourth title labels the fourth image;
        // keep both the same length and order.
        int[] imageIds = new int[]{
                com.ma.ui.R.drawable.set_img_wallpaper_3,
                com.ma.ui.R.drawable.set_img_wallpaper_4,
                com.ma.ui.R.drawable.set_img_wallpaper_5,
                com.ma.ui.R.drawable.set_img_wallpaper_6,
        };
        String[] titles = new String[]{getActivity().getString(com.ma.ui.R.string.bg_sunset), getActivity().getString(com.ma.ui.R.string.bg_city),
                getActivity().getString(com.ma.ui.R.string.bg_mountain), getActivity().getString(com.ma.ui.R.string.bg_highway)};
        slideShow.setUpResources(imageIds, titles);
        // The carousel's slide position goes straight to the presenter, and setBackground later
        // feeds a position back to the carousel.
        slideShow.setOnSlideListener(new Slideshow_Carousel.OnSlideListener() {
            @Override
            public void onSlideChange(int position) {
                mPresenter.onBackground(position);
            }
        });
    }

    /**
     * Wires every widget to one presenter call and then asks the presenter to fill the screen. The
     * toggle listeners only forward the new checked state and clear no other radio; clearing of
     * siblings happens only in the set... methods below.
     */
    private void initView() {
        toolbar.setTxtTitle(getActivity().getString(com.ma.ui.R.string.up_settings_name));
        toolbar.setBtnBackPress(new ToolBar.onToolBarListener() {
            @Override
            public void onToolbarBackPressListener() {
                mPresenter.onHomeBack();
            }
        });

        // Tapping a row asks the presenter to connect to that device; the adapter draws its rows
        // from mBleList.
        mBleAdapter = new BleListAdapter(mBleList, new OnBLEListItemClick() {
            @Override
            public void OnBLEListItemClick(BluetoothLEDevice device) {
                mPresenter.onConnectBle(device);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        lv_listBle.setLayoutManager(layoutManager);
        lv_listBle.setItemAnimator(new DefaultItemAnimator());
        lv_listBle.setAdapter(mBleAdapter);
        setUpSlideshow();
        // Manual and offset moves of the brightness bar go to separate presenter calls, and the
        // auto checkbox to a third.
        sbBrightness.setOnBrightnessChangeListener(new BrightnessSeekbar.OnProgressChangedListener() {
            @Override
            public void onManualProgressChanged(SeekBar seekBar, int progress) {
                mPresenter.onBrightnessManual(progress);
            }

            @Override
            public void onOffsetProgressChanged(SeekBar seekBar, int progress) {
                mPresenter.onBrightnessOffset(progress);
            }
        });
        sbBrightness.setOnCheckboxCheckedChangeListener(new BrightnessSeekbar.OnCheckboxCheckedChangeListener() {
            @Override
            public void onAutoChecked(boolean checked) {
                mPresenter.onBrightnessAuto(checked);
            }
        });
        // After each angle change the seekbar is disabled for 2000 ms, so no further change can be
        // sent in that window. The null check covers the delay outliving onDestroyView, when the
        // field has been unbound.
        sbDisplay.setOnDegreeChangeListener(new DisplayAngleSeekbar.OnProgressChangedListener() {
            @Override
            public void onDegreeChange(SeekBar seekBar, int progress) {
                mPresenter.onAngle(progress);
                sbDisplay.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (sbDisplay != null)
                            sbDisplay.setEnabled(true);
                    }
                }, 2000);
            }
        });
        // The four navigation radios and the option toggles that follow forward their new state
        // unchanged; none of these listeners unchecks a sibling.
        raCan.setOnAudiCheckedChangeListener(new OnAudiCheckedChangeListener() {
            @Override
            public void onAudiCheckedChange(boolean isChecked) {
                mPresenter.onCANNavigation(isChecked);
            }
        });
        raMappy.setOnAudiCheckedChangeListener(new OnAudiCheckedChangeListener() {
            @Override
            public void onAudiCheckedChange(boolean isChecked) {
                mPresenter.onMAPPYNavigation(isChecked);
            }
        });
        raTmap.setOnAudiCheckedChangeListener(new OnAudiCheckedChangeListener() {
            @Override
            public void onAudiCheckedChange(boolean isChecked) {
                mPresenter.onTMapNavigation(isChecked);
            }
        });
        raPnd.setOnAudiCheckedChangeListener(new OnAudiCheckedChangeListener() {
            @Override
            public void onAudiCheckedChange(boolean isChecked) {
                mPresenter.onPndNavigation(isChecked);
            }
        });
        cbDemo.setOnAudiCheckedChangeListener(new OnAudiCheckedChangeListener() {
            @Override
            public void onAudiCheckedChange(boolean isChecked) {
                mPresenter.onCheckDemo(isChecked);
            }
        });
        raArrivalTime.setOnAudiCheckedChangeListener(new OnAudiCheckedChangeListener() {
            @Override
            public void onAudiCheckedChange(boolean isChecked) {
                mPresenter.onEstimatedArrivalTime(isChecked);
            }
        });
        raTime.setOnAudiCheckedChangeListener(new OnAudiCheckedChangeListener() {
            @Override
            public void onAudiCheckedChange(boolean isChecked) {
                mPresenter.onTimeTaken(isChecked);
            }
        });
        raTemperatureOfCoolant.setOnAudiCheckedChangeListener(new OnAudiCheckedChangeListener() {
            @Override
            public void onAudiCheckedChange(boolean isChecked) {
                mPresenter.onTemperature_ofCoolant(isChecked);
            }
        });
        raPossibleDistance.setOnAudiCheckedChangeListener(new OnAudiCheckedChangeListener() {
            @Override
            public void onAudiCheckedChange(boolean isChecked) {
                mPresenter.onPossibleDistance(isChecked);
            }
        });
        raRemainFuel.setOnAudiCheckedChangeListener(new OnAudiCheckedChangeListener() {
            @Override
            public void onAudiCheckedChange(boolean isChecked) {
                mPresenter.onRemainFuel(isChecked);
            }
        });
        raDrivingTime.setOnAudiCheckedChangeListener(new OnAudiCheckedChangeListener() {
            @Override
            public void onAudiCheckedChange(boolean isChecked) {
                mPresenter.onDrivingTime(isChecked);
            }
        });
        raDrivingDistance.setOnAudiCheckedChangeListener(new OnAudiCheckedChangeListener() {
            @Override
            public void onAudiCheckedChange(boolean isChecked) {
                mPresenter.onDrivingDistance(isChecked);
            }
        });
        raDPF.setOnAudiCheckedChangeListener(new OnAudiCheckedChangeListener() {
            @Override
            public void onAudiCheckedChange(boolean isChecked) {
                mPresenter.onDPFStatus(isChecked);
            }
        });
        cbDrivingInfoUse.setOnAudiCheckedChangeListener(new OnAudiCheckedChangeListener() {
            @Override
            public void onAudiCheckedChange(boolean isChecked) {
                mPresenter.onDrivingInfoUse(isChecked);
            }
        });
        cbFlueDisplayUse.setOnAudiCheckedChangeListener(new OnAudiCheckedChangeListener() {
            @Override
            public void onAudiCheckedChange(boolean isChecked) {
                mPresenter.onFuelDisplayUse(isChecked);
            }
        });
        cbAverageMileage.setOnAudiCheckedChangeListener(new OnAudiCheckedChangeListener() {
            @Override
            public void onAudiCheckedChange(boolean isChecked) {
                mPresenter.onAverageMileage(isChecked);
            }
        });
        cbSecondGuide.setOnAudiCheckedChangeListener(new OnAudiCheckedChangeListener() {
            @Override
            public void onAudiCheckedChange(boolean isChecked) {
                mPresenter.onSecondGuide(isChecked);
            }
        });
        cbBatteryCharge.setOnAudiCheckedChangeListener(new OnAudiCheckedChangeListener() {
            @Override
            public void onAudiCheckedChange(boolean isChecked) {
                mPresenter.onBatteryChargeRate(isChecked);
            }
        });
        cbUseHub.setOnAudiCheckedChangeListener(new OnAudiCheckedChangeListener() {
            @Override
            public void onAudiCheckedChange(boolean isChecked) {
                mPresenter.onUseHUD(isChecked);
            }
        });
        cbFailureAnalysis.setOnAudiCheckedChangeListener(new OnAudiCheckedChangeListener() {
            @Override
            public void onAudiCheckedChange(boolean isChecked) {
                mPresenter.onFailureAnalysis(isChecked);
            }
        });
        // Any touch on the scroll area clears the brightness seekbar's text and focus. It also
        // makes the car-type field focusable again, which enableDisableViewGroup takes away when
        // it disables EditTexts. Returning false leaves the event to the ScrollView, so scrolling
        // still works.
        mainScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (sbBrightness != null) {
                    sbBrightness.clearText();
                    sbBrightness.clearFocus();
                }
                if (edtCarType != null && edtCarType.isEnabled()) {
                    edtCarType.setFocusable(true);
                    edtCarType.setFocusableInTouchMode(true);
                }
                return false;
            }
        });
        // The apply button starts disabled. The text watcher is added only after updateView, so
        // any car-type text set during that call does not run the enable check.
        disableBtnApplyCarType();
        mPresenter.updateView();
        edtCarType.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit asks the presenter to re-evaluate the apply button;
                // checkBtnApplyEnableResult is the view method that applies a yes or no to it.
                mPresenter.checkButtonApplyCatTypeEnable();
            }
        });
    }

    /**
     * Restores the device list from the static cache that onDestroy fills, after first asking the
     * presenter to check for a connected device. Example: cache entries A, B and C, where C shares
     * A's address, give the rows A and B.
     */
    private void getListBLE() {
        /**
         * check connected device
         * */
        mPresenter.onCheckConnectedBle();

        // A null or empty cache leaves nothing to copy, and the adapter is not notified on this
        // path.
        if (Constants_Setting.bleList == null || Constants_Setting.bleList.size() == 0)
            return;

        for (int i = 0; i < Constants_Setting.bleList.size(); i++) {
            BluetoothLEDevice device = Constants_Setting.bleList.get(i);
            // A device is skipped when its address matches any entry of mBleList. A device whose
            // name is null is never added.
            boolean listed = false;
            for (BluetoothLEDevice kept : mBleList)
                listed |= kept.getAddress().equals(device.getAddress());
            if (!listed) {
                if (device.getDeviceName() != null)
                    mBleList.add(device);
            }
        }
        // One refresh after the whole copy rather than one per row.
        mBleAdapter.notifyDataSetChanged();
    }

    private void scanBleList() {
        mPresenter.onStartScanBleList();
    }

    /**
     * The presenter is started on every resume, not only on first creation.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPresenter.start();
    }

    /**
     * Maps an angle onto seekbar steps of 5 starting at 45: 60 gives 3 and 45 gives 0. Java
     * integer division truncates toward zero, so 47 gives 0 and 44 also gives 0.
     */
    @Override
    public void setAngle(int angle) {
        try {
            sbDisplay.setDegreeProgress((angle - 45) / 5);
        } catch (NullPointerException ex) {
            Log.d(TAG, "setAngle(): NullPointerException");
        }
    }

    /**
     * Besides setting the auto checkbox, it re-enables the brightness control, which
     * blockViewForMillis may have disabled.
     */
    @Override
    public void setBrightnessAuto(boolean isAuto) {
        try {
            sbBrightness.getCbAuto().setCheckedWithoutTrigger(isAuto);
            sbBrightness.setEnabled(true);
        } catch (NullPointerException ex) {
            Log.d(TAG, "setBrightnessAuto(): NullPointerException");
        }
    }

    /**
     * Only the manual value changes; the auto checkbox is left as it is.
     */
    @Override
    public void setBrightnessManual(int brightnessManual) {
        try {
            sbBrightness.setDefaultManualProgress(brightnessManual);
        } catch (NullPointerException ex) {
            Log.d(TAG, "setBrightnessManual(): NullPointerException");
        }
    }

    @Override
    public void setBrightnessOffset(int brightnessOffset) {
        try {
            sbBrightness.setDefaultOffsetProgress(brightnessOffset);
        } catch (NullPointerException ex) {
            Log.d(TAG, "setBrightnessOffset(): NullPointerException");
        }
    }

    /**
     * The four navigation radios form one exclusive group: checking one first clears the other
     * three, while unchecking touches only the named radio. A null argument throws while unboxing
     * in the if, before any radio changes, and the catch only logs it.
     */
    @Override
    public void setMAPPYNavigation(Boolean isChecked) {
        try {
            if (isChecked) {
                raCan.setCheckedWithoutTrigger(false);
                raTmap.setCheckedWithoutTrigger(false);
                raPnd.setCheckedWithoutTrigger(false);
            }
            raMappy.setCheckedWithoutTrigger(isChecked);
        } catch (NullPointerException ex) {
            Log.d(TAG, "setMAPPYNavigation(): NullPointerException");
        }
    }

    /**
     * GONE also frees the group's layout space. Comparing the Boolean with true unboxes it, so a
     * null goes to the catch and the visibility stays as it was.
     */
    @Override
    public void showTmapGroup(Boolean isChecked) {
        try {
            if (isChecked == true) {
                layTmapGroup.setVisibility(View.VISIBLE);
            } else {
                layTmapGroup.setVisibility(View.GONE);
            }
        } catch (NullPointerException ex) {
            Log.d(TAG, "showTmapGroup(): NullPointerException");
        }
    }

    /**
     * Same exclusive navigation group as the method above, with raCan as the radio being set.
     */
    @Override
    public void setCANNavigation(Boolean isChecked) {
        try {
            if (isChecked) {
                raMappy.setCheckedWithoutTrigger(false);
                raTmap.setCheckedWithoutTrigger(false);
                raPnd.setCheckedWithoutTrigger(false);
            }
            raCan.setCheckedWithoutTrigger(isChecked);
        } catch (NullPointerException ex) {
            Log.d(TAG, "setCANNavigation(): NullPointerException");
        }
    }

    /**
     * Same exclusive navigation group, with raTmap as the radio being set.
     */
    @Override
    public void setTmapNavigation(Boolean isChecked) {
        try {
            if (isChecked) {
                raCan.setCheckedWithoutTrigger(false);
                raMappy.setCheckedWithoutTrigger(false);
                raPnd.setCheckedWithoutTrigger(false);
            }
            raTmap.setCheckedWithoutTrigger(isChecked);
        } catch (NullPointerException ex) {
            Log.d(TAG, "setTmapNavigation(): NullPointerException");
        }
    }

    /**
     * Same exclusive navigation group, with raPnd as the radio being set.
     */
    @Override
    public void setPndNavigation(Boolean isChecked) {
        try {
            if (isChecked) {
                raCan.setCheckedWithoutTrigger(false);
                raMappy.setCheckedWithoutTrigger(false);
                raTmap.setCheckedWithoutTrigger(false);
            }
            raPnd.setCheckedWithoutTrigger(isChecked);
        } catch (NullPointerException ex) {
            Log.d(TAG, "setTmapNavigation(): NullPointerException");
        }
    }

    /**
     * Moves the carousel to the given slide, the same index the slide listener passes to
     * onBackground.
     */
    @Override
    public void setBackground(int position) {
        try {
            slideShow.setImageSlideshow(position);
        } catch (NullPointerException ex) {
            Log.d(TAG, "setBackground(): NullPointerException");
        }
    }

    @Override
    public void setCheckDemo(Boolean isChecked) {
        try {
            cbDemo.setCheckedWithoutTrigger(isChecked);
        } catch (NullPointerException ex) {
            Log.d(TAG, "setCheckDemo(): NullPointerException");
        }
    }

    /**
     * Arrival time and time taken form an exclusive pair: setting one true clears the other, and
     * setting it false leaves the other alone.
     */
    @Override
    public void setEstimatedArrivalTime(Boolean isChecked) {
        try {
            if (isChecked) {
                raTime.setCheckedWithoutTrigger(false);
            }
            raArrivalTime.setCheckedWithoutTrigger(isChecked);
        } catch (NullPointerException ex) {
            Log.d(TAG, "setEstimatedArrivalTime(): NullPointerException");
        }
    }

    /**
     * Mirror of setEstimatedArrivalTime for the other radio of the pair.
     */
    @Override
    public void setTimeTaken(Boolean isChecked) {
        try {
            if (isChecked) {
                raArrivalTime.setCheckedWithoutTrigger(false);
            }
            raTime.setCheckedWithoutTrigger(isChecked);
        } catch (NullPointerException ex) {
            Log.d(TAG, "setTimeTaken(): NullPointerException");
        }
    }

    /**
     * Possible distance, coolant temperature and remaining fuel form a three-radio group. Example:
     * setPossibleDistance(true) clears remaining fuel and coolant and then checks possible
     * distance, while setPossibleDistance(false) only unchecks possible distance.
     */
    @Override
    public void setPossibleDistance(Boolean isChecked) {
        try {
            if (isChecked) {
                raRemainFuel.setCheckedWithoutTrigger(false);
                raTemperatureOfCoolant.setCheckedWithoutTrigger(false);
            }
            raPossibleDistance.setCheckedWithoutTrigger(isChecked);
        } catch (NullPointerException ex) {
            Log.d(TAG, "setPossibleDistance(): NullPointerException");
        }
    }

    /**
     * Same three-radio group, with coolant temperature as the radio being set.
     */
    @Override
    public void setTemperature_ofCoolant(Boolean isChecked) {
        try {
            if (isChecked) {
                raPossibleDistance.setCheckedWithoutTrigger(false);
                raRemainFuel.setCheckedWithoutTrigger(false);
            }
            raTemperatureOfCoolant.setCheckedWithoutTrigger(isChecked);
        } catch (NullPointerException ex) {
            Log.d(TAG, "setTemperature_ofCoolant(): NullPointerException");
        }
    }

    /**
     * Same three-radio group, with remaining fuel as the radio being set.
     */
    @Override
    public void setRemainFuel(Boolean isChecked) {
        try {
            if (isChecked) {
                raPossibleDistance.setCheckedWithoutTrigger(false);
                raTemperatureOfCoolant.setCheckedWithoutTrigger(false);
            }
            raRemainFuel.setCheckedWithoutTrigger(isChecked);
        } catch (NullPointerException ex) {
            Log.d(TAG, "setRemainFuel(): NullPointerException");
        }
    }

    /**
     * DPF status, driving distance and driving time form another exclusive group, handled the same
     * way as the distance group.
     */
    @Override
    public void setDPFStatus(Boolean isChecked) {
        try {
            if (isChecked) {
                raDrivingDistance.setCheckedWithoutTrigger(false);
                raDrivingTime.setCheckedWithoutTrigger(false);
            }
            raDPF.setCheckedWithoutTrigger(isChecked);
        } catch (NullPointerException ex) {
            Log.d(TAG, "setDPFStatus(): NullPointerException");
        }
    }

    @Override
    public void setDrivingDistance(Boolean isChecked) {
        try {
            if (isChecked) {
                raDPF.setCheckedWithoutTrigger(false);
                raDrivingTime.setCheckedWithoutTrigger(false);
            }
            raDrivingDistance.setCheckedWithoutTrigger(isChecked);
        } catch (NullPointerException ex) {
            Log.d(TAG, "setDrivingDistance(): NullPointerException");
        }
    }

    @Override
    public void setDrivingTime(Boolean isChecked) {
        try {
            if (isChecked) {
                raDPF.setCheckedWithoutTrigger(false);
                raDrivingDistance.setCheckedWithoutTrigger(false);
            }
            raDrivingTime.setCheckedWithoutTrigger(isChecked);
        } catch (NullPointerException ex) {
            Log.d(TAG, "setDrivingTime(): NullPointerException");
        }
    }

    /**
     * The plain checkboxes from here on belong to no group: each setter changes only its own box.
     */
    @Override
    public void setUseHUD(Boolean isChecked) {
        try {
            cbUseHub.setCheckedWithoutTrigger(isChecked);
        } catch (NullPointerException ex) {
            Log.d(TAG, "setUseHUD(): NullPointerException");
        }
    }

    @Override
    public void setFailureAnalysis(Boolean isChecked) {
        try {
            cbFailureAnalysis.setCheckedWithoutTrigger(isChecked);
        } catch (NullPointerException ex) {
            Log.d(TAG, "setFailureAnalysis(): NullPointerException");
        }
    }

    @Override
    public void setBatteryChargeRate(Boolean isChecked) {
        try {
            cbBatteryCharge.setCheckedWithoutTrigger(isChecked);
        } catch (NullPointerException ex) {
            Log.d(TAG, "setBatteryChargeRate(): NullPointerException");
        }
    }

    @Override
    public void setSecondGuide(Boolean isChecked) {
        try {
            cbSecondGuide.setCheckedWithoutTrigger(isChecked);
        } catch (NullPointerException ex) {
            Log.d(TAG, "setSecondGuide(): NullPointerException");
        }
    }

    @Override
    public void setAverageMileage(Boolean isChecked) {
        try {
            cbAverageMileage.setCheckedWithoutTrigger(isChecked);
        } catch (NullPointerException ex) {
            Log.d(TAG, "setAverageMileage(): NullPointerException");
        }
    }

    /**
     * Needs a bound view and a non-null argument, since nothing here catches a
     * NullPointerException.
     */
    @Override
    public void setVisibleFailureAnalysisLay(Boolean isChecked) {
        if (isChecked == true) {
            layFailureAnalysis.setVisibility(View.VISIBLE);
        } else {
            layFailureAnalysis.setVisibility(View.GONE);
        }
    }

    @Override
    public void setFuelDisplayUse(Boolean isChecked) {
        try {
            cbFlueDisplayUse.setCheckedWithoutTrigger(isChecked);
        } catch (NullPointerException ex) {
            Log.d(TAG, "setFuelDisplayUse(): NullPointerException");
        }
    }

    @Override
    public void setDrivingInfoUse(Boolean isChecked) {
        try {
            cbDrivingInfoUse.setCheckedWithoutTrigger(isChecked);
        } catch (NullPointerException ex) {
            Log.d(TAG, "setDrivingInfoUse(): NullPointerException");
        }
    }

    @Override
    public int getAngle() {
        return 0;
    }

    @Override
    public int getBackground() {
        return 0;
    }

    @Override
    public boolean getBrightnessAuto() {
        return false;
    }

    @Override
    public int getBrightnessManual() {
        return 0;
    }

    @Override
    public int getBrightnessOffset() {
        return 0;
    }

    /**
     * Returns the field's current text exactly as typed, with no trimming.
     */
    @Override
    public String getCarTypeMcan() {
        return edtCarType.getText().toString();
    }

    /**
     * Once the text watcher is attached, setting text here runs it, so the presenter re-checks the
     * apply button.
     */
    @Override
    public void setCarTypeMcan(String carType) {
        edtCarType.setText(carType);
    }

    /**
     * Example: with three rows, a newly reported connected device gets select position 3 and is
     * then added at index 3, so the mark points at it. A device already in the list, matched by
     * equals, keeps whatever selection was there.
     */
    @Override
    public void onCheckConnectedBleResult(BluetoothLEDevice device) {
        try {
            if (device != null) {
                if (!mBleList.contains(device)) {
                    // When a connected device is reported and is not already listed, it is
                    // appended and its position is marked selected. A null device clears the
                    // selection with -1.
                    mBleAdapter.setSelectPosition(mBleList.size());
                    mBleList.add(device);
                }
            } else {
                mBleAdapter.setSelectPosition(-1);
            }
            mBleAdapter.notifyDataSetChanged();
        } catch (NullPointerException ex) {
            Log.d(TAG, "onCheckConnectedBleResult(): NullPointerException");
        }
    }

    @Override
    public void connectBleListSuccess(BluetoothLEDevice device) {
    }

    /**
     * Saves the rows into the static cache so that getListBLE in a new instance can restore them.
     * The cast holds because mBleList is created as an ArrayList, and the cache then refers to
     * this same list object.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Constants_Setting.bleList = (ArrayList<BluetoothLEDevice>) mBleList;
    }

    @Override
    public void connectBleListFails(BluetoothLEDevice device) {

    }

    /**
     * Scan results are deduplicated with contains, which uses the device's equals, whereas
     * getListBLE compares addresses. Each result refreshes the whole list.
     */
    @Override
    public void scanBleListResult(BluetoothLEDevice device) {
        try {
            if (!mBleList.contains(device))
                mBleList.add(device);
            mBleAdapter.notifyDataSetChanged();
        } catch (NullPointerException ex) {
            Log.d(TAG, "scanBleListResult(): NullPointerException");
        }
    }

    @Override
    public void show() {

    }

    /**
     * Disables every leaf widget except the car-type apply button at once. It re-enables them on
     * MainActivity.sHandler after millis, and only if rootViewGroup is not null by then.
     */
    @Override
    public void blockViewForMillis(int millis) {
        enableDisableViewGroup(rootViewGroup, false);
        MainActivity.sHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rootViewGroup != null)
                    enableDisableViewGroup(rootViewGroup, true);
            }
        }, millis);
    }

    /**
     * Recurses into nested groups and changes only leaves, so container views keep their own
     * enabled state. When disabling, EditTexts also lose focusability, and re-enabling does not
     * give it back; the scroll touch listener restores it for the car-type field. The apply button
     * is skipped in both directions, so only enableBtnApplyCarType and disableBtnApplyCarType
     * control it.
     */
    private void enableDisableViewGroup(ViewGroup viewGroup, boolean enabled) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof ViewGroup) {
                enableDisableViewGroup((ViewGroup) view, enabled);
            } else {
                if (enabled == false
                        && view instanceof EditText)
                    view.setFocusable(false);
                if (view != btnApplyCarType)
                    view.setEnabled(enabled);
            }
        }
    }

    /**
     * checkNotNull throws NullPointerException on null, so a null argument never replaces the
     * presenter created in onCreateView.
     */
    @Override
    public void setPresenter(SettingsMvp.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onBackPress() {
        mPresenter.onHomeBack();
    }

    /**
     * unbind nulls the bound widget fields, so later callbacks reach the null checks above; the
     * presenter held by BleListener is cleared here as well.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        Trace.endSection();
        BleListener.getInstance().setCurrentPresenter(null);
    }

    /**
     * A rescan is refused while a scan is running or while either static flag is set. Otherwise
     * the scan starts, the rows are cleared and the connected-device check runs again, in that
     * order, so the connected device can be re-added to the emptied list.
     */
    @OnClick(R.id.btn_search_again)
    public void onViewClicked() {
        //if scanning now do nothing
        if (BleCenter.getInstance().isScanning()) {
            Log.d(TAG, "onViewClicked(): is scanning");
            return;
        }

        if (sJustConnectedDevice || sJustSelectedDevice) {
            Log.d(TAG, "onViewClicked(): sJustConnectedDevice || sJustSelectedDevice");
            return;
        }

        try {
            mPresenter.onStartScanBleList();
            mBleList.clear();
            mPresenter.onCheckConnectedBle();
        } catch (NullPointerException ex) {
            Log.d(TAG, "onViewClicked(): NullPointerException");
        }
    }

    /**
     * One handler for three buttons, chosen by view id; the reset button asks the presenter for a
     * factory reset and the car-type button asks it to apply the typed type.
     */
    @OnClick({R.id.btnReset, R.id.btn_ApplyCarType, R.id.btnApply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnReset:
                mPresenter.onResetToFactoryListener();
                break;
            case R.id.btnApply:
                break;
            case R.id.btn_ApplyCarType:
                mPresenter.onApplyCarType();
                break;
        }
    }

    /**
     * Background and text colour change together with the enabled flag, so the button's look
     * always matches its state.
     */
    @Override
    public void enableBtnApplyCarType() {
        btnApplyCarType.setBackgroundResource(com.ma.ui.R.drawable.selector_btn_main);
        btnApplyCarType.setTextColor(getResources().getColor(com.ma.ui.R.color.white));
        btnApplyCarType.setEnabled(true);
    }

    /**
     * Restyles the button as secondary and disables it; initView calls this before the first
     * updateView, so the screen opens with the button off.
     */
    @Override
    public void disableBtnApplyCarType() {
        btnApplyCarType.setBackgroundResource(com.ma.ui.R.drawable.selector_btn_sub);
        btnApplyCarType.setTextColor(getResources().getColor(com.ma.ui.R.color.color_text_btnSub));
        btnApplyCarType.setEnabled(false);
    }

    /**
     * After an apply the button stays disabled until a later edit leads to a new check.
     */
    @Override
    public void onApplyCarTypeResult() {
        disableBtnApplyCarType();
    }

    /**
     * Single entry point for the presenter's decision; both branches also restyle the button.
     */
    @Override
    public void checkBtnApplyEnableResult(boolean isEnable) {
        if (isEnable)
            enableBtnApplyCarType();
        else
            disableBtnApplyCarType();
    }

    private void initAction() {

    }
}
