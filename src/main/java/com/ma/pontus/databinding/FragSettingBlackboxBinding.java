/*
 * Gives typed, final access to the views of the frag_setting_blackbox layout, so callers reach
 * each checkbox, radio, seek bar, button and text view through a field instead of looking up ids.
 * The static inflate methods build the view tree from that layout, and bind(View) wraps a tree
 * that already exists. Both go through the ViewDataBinding runtime, which creates the concrete
 * subclass and passes each view into the protected constructor. The fields are set once there and
 * never change afterwards, and the class declares no binding variables.
 */
package com.ma.pontus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ma.pontus.R;
import com.ma.pontusblackbox.blackboxseekbar.LdwsSeekBar;
import com.ma.pontusblackbox.blackboxseekbar.ParkingModeBlockSeekBar;
import com.ma.pontusblackbox.blackboxseekbar.ShockSensitivitySeekBar;
import com.ma.pontusblackbox.blackboxseekbar.VolumeSeekBar;
import com.ma.ui.Checkbox;
import com.ma.ui.Radio;
import com.ma.ui.ToolBar;

/**
 * Abstract so the runtime can supply the concrete subclass that locates these views; callers hold
 * this type, not the subclass.
 */
public abstract class FragSettingBlackboxBinding extends ViewDataBinding {
    /**
     * Each field below is final and assigned only by the constructor. The concrete subclass fills
     * each one from a slot keyed by that view's id in the layout.
     */
    @NonNull
    public final LinearLayout bleItemLay;

    @NonNull
    public final Button btnApply;

    @NonNull
    public final Button btnReset;

    @NonNull
    public final Button btnSDCardFormat;

    @NonNull
    public final ImageView btnSearchAgain;

    @NonNull
    public final Checkbox cbAdasAllEnable;

    @NonNull
    public final Checkbox cbDrivingTimeLapse;

    @NonNull
    public final Checkbox cbFcws;

    @NonNull
    public final Checkbox cbFvsa;

    @NonNull
    public final Checkbox cbIncognitoMode;

    @NonNull
    public final Checkbox cbMicrophoneSettings;

    @NonNull
    public final Checkbox cbNightVision;

    @NonNull
    public final Checkbox cbParkingRecording;

    @NonNull
    public final Checkbox cbParkingTimeLapse;

    /**
     * ldws, parkingModeBlock, shockSensitivity and volume are custom seek bar widgets from the
     * blackbox package, not platform SeekBars, so their API comes from those classes.
     */
    @NonNull
    public final LdwsSeekBar ldws;

    /**
     * Nothing in this binding sets an adapter on this RecyclerView, so whoever uses the binding
     * must attach one before it shows items.
     */
    @NonNull
    public final RecyclerView listBle;

    @NonNull
    public final ScrollView mainScroll;

    @NonNull
    public final ParkingModeBlockSeekBar parkingModeBlock;

    @NonNull
    public final Radio ra1min;

    @NonNull
    public final Radio ra30Seconds;

    @NonNull
    public final Radio raAdas100KmPerHour;

    @NonNull
    public final Radio raAdas60KmPerHour;

    @NonNull
    public final Radio raAdas80KmPerHour;

    @NonNull
    public final Radio raAdasOff;

    @NonNull
    public final Radio raAlwaysOn;

    @NonNull
    public final Radio raDrivingPriority;

    @NonNull
    public final Radio raEventPriority;

    @NonNull
    public final Radio raFront;

    @NonNull
    public final Radio raFrontAndRear;

    @NonNull
    public final Radio raParkingPriority;

    @NonNull
    public final Radio raTime12;

    @NonNull
    public final Radio raTime24;

    @NonNull
    public final Radio raTime48;

    @NonNull
    public final Radio raTime6;

    @NonNull
    public final Radio raTimer;

    @NonNull
    public final ShockSensitivitySeekBar shockSensitivity;

    @NonNull
    public final TextView tvBleAddress;

    @NonNull
    public final TextView tvBleName;

    @NonNull
    public final TextView txtFindlistsize;

    @NonNull
    public final ToolBar uiToolbar;

    @NonNull
    public final VolumeSeekBar volume;

    /**
     * Stores the views handed in by the concrete subclass. The arguments arrive by position, so
     * adding or reordering a view here means changing the subclass's argument list in the same
     * order, or views land in the wrong fields. _localFieldCount tells the base class how many
     * observable fields to track; the concrete subclass passes 0.
     */
    protected FragSettingBlackboxBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout bleItemLay, Button btnApply, Button btnReset, Button btnSDCardFormat,
        ImageView btnSearchAgain, Checkbox cbAdasAllEnable, Checkbox cbDrivingTimeLapse,
        Checkbox cbFcws, Checkbox cbFvsa, Checkbox cbIncognitoMode, Checkbox cbMicrophoneSettings,
        Checkbox cbNightVision, Checkbox cbParkingRecording, Checkbox cbParkingTimeLapse,
        LdwsSeekBar ldws, RecyclerView listBle, ScrollView mainScroll,
        ParkingModeBlockSeekBar parkingModeBlock, Radio ra1min, Radio ra30Seconds,
        Radio raAdas100KmPerHour, Radio raAdas60KmPerHour, Radio raAdas80KmPerHour, Radio raAdasOff,
        Radio raAlwaysOn, Radio raDrivingPriority, Radio raEventPriority, Radio raFront,
        Radio raFrontAndRear, Radio raParkingPriority, Radio raTime12, Radio raTime24,
        Radio raTime48, Radio raTime6, Radio raTimer, ShockSensitivitySeekBar shockSensitivity,
        TextView tvBleAddress, TextView tvBleName, TextView txtFindlistsize, ToolBar uiToolbar,
        VolumeSeekBar volume) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bleItemLay = bleItemLay;
        this.btnApply = btnApply;
        this.btnReset = btnReset;
        this.btnSDCardFormat = btnSDCardFormat;
        this.btnSearchAgain = btnSearchAgain;
        this.cbAdasAllEnable = cbAdasAllEnable;
        this.cbDrivingTimeLapse = cbDrivingTimeLapse;
        this.cbFcws = cbFcws;
        this.cbFvsa = cbFvsa;
        this.cbIncognitoMode = cbIncognitoMode;
        this.cbMicrophoneSettings = cbMicrophoneSettings;
        this.cbNightVision = cbNightVision;
        this.cbParkingRecording = cbParkingRecording;
        this.cbParkingTimeLapse = cbParkingTimeLapse;
        this.ldws = ldws;
        this.listBle = listBle;
        this.mainScroll = mainScroll;
        this.parkingModeBlock = parkingModeBlock;
        this.ra1min = ra1min;
        this.ra30Seconds = ra30Seconds;
        this.raAdas100KmPerHour = raAdas100KmPerHour;
        this.raAdas60KmPerHour = raAdas60KmPerHour;
        this.raAdas80KmPerHour = raAdas80KmPerHour;
        this.raAdasOff = raAdasOff;
        this.raAlwaysOn = raAlwaysOn;
        this.raDrivingPriority = raDrivingPriority;
        this.raEventPriority = raEventPriority;
        this.raFront = raFront;
        this.raFrontAndRear = raFrontAndRear;
        this.raParkingPriority = raParkingPriority;
        this.raTime12 = raTime12;
        this.raTime24 = raTime24;
        this.raTime48 = raTime48;
        this.raTime6 = raTime6;
        this.raTimer = raTimer;
        this.shockSensitivity = shockSensitivity;
        this.tvBleAddress = tvBleAddress;
        this.tvBleName = tvBleName;
        this.txtFindlistsize = txtFindlistsize;
        this.uiToolbar = uiToolbar;
        this.volume = volume;
    }

    /**
     * The usual entry point. It passes whatever default DataBindingComponent has been registered
     * through DataBindingUtil, which is null when none was set.
     */
    @NonNull
    public static FragSettingBlackboxBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragSettingBlackboxBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the inflated tree is added to root. When it is false, root
        // still supplies layout params for the top-level view.
        return ViewDataBinding.<FragSettingBlackboxBinding>inflateInternal(inflater, R.layout.frag_setting_blackbox, root, attachToRoot, component);
    }

    @NonNull
    public static FragSettingBlackboxBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the top-level view gets no layout params from a container
        // and is returned detached for the caller to add somewhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragSettingBlackboxBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<FragSettingBlackboxBinding>inflateInternal(inflater, R.layout.frag_setting_blackbox, null, false, component);
    }

    /**
     * Wraps a view that was already inflated from frag_setting_blackbox, for example one inflated
     * by a fragment's own inflater. The lookup is keyed by R.layout.frag_setting_blackbox, so pass
     * the root of that layout, not one of its children.
     */
    public static FragSettingBlackboxBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragSettingBlackboxBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragSettingBlackboxBinding)bind(component, view, R.layout.frag_setting_blackbox);
    }
}
