/*
 * Data-binding base class for layout frag_setting_blackbox_2. It exposes each view that has an id
 * as a public final field and offers static inflate and bind factories. The factories delegate to
 * ViewDataBinding, which builds the concrete FragSettingBlackbox2BindingImpl through the
 * data-binding mapper and fills these fields. The fields are set once by the constructor and never
 * change, so holders of a binding see the same view objects for its whole life. The layout
 * declares no variables, so the class carries no setters, only views.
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

public abstract class FragSettingBlackbox2Binding extends ViewDataBinding {
  /**
   * Marked NonNull because the mapped layout always supplies this view; the same holds for every
   * field below.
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

  /**
   * Checkbox and Radio are the app's own widget classes, not the platform CheckBox or RadioButton.
   */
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
   * LdwsSeekBar, ParkingModeBlockSeekBar, ShockSensitivitySeekBar and VolumeSeekBar are app
   * widgets typed exactly as in the layout; the casts in the implementation fail if the layout's
   * element types change.
   */
  @NonNull
  public final LdwsSeekBar ldws;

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
   * Parameters come in alphabetical order of field name. The implementation passes array slots in
   * exactly this order, so adding or removing a view means changing both this signature and that
   * call. _localFieldCount tells the base class how many observable fields to track; the
   * implementation passes 0.
   */
  protected FragSettingBlackbox2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bleItemLay, Button btnApply, Button btnReset, Button btnSDCardFormat,
      ImageView btnSearchAgain, Checkbox cbAdasAllEnable, Checkbox cbDrivingTimeLapse,
      Checkbox cbFcws, Checkbox cbFvsa, Checkbox cbIncognitoMode, Checkbox cbMicrophoneSettings,
      Checkbox cbNightVision, Checkbox cbParkingRecording, Checkbox cbParkingTimeLapse,
      LdwsSeekBar ldws, RecyclerView listBle, ScrollView mainScroll,
      ParkingModeBlockSeekBar parkingModeBlock, Radio ra1min, Radio ra30Seconds,
      Radio raAdas100KmPerHour, Radio raAdas60KmPerHour, Radio raAdas80KmPerHour, Radio raAdasOff,
      Radio raAlwaysOn, Radio raDrivingPriority, Radio raEventPriority, Radio raFront,
      Radio raFrontAndRear, Radio raParkingPriority, Radio raTime12, Radio raTime24, Radio raTime48,
      Radio raTime6, Radio raTimer, ShockSensitivitySeekBar shockSensitivity,
      TextView tvBleAddress, TextView tvBleName, TextView txtFindlistsize, ToolBar uiToolbar,
      VolumeSeekBar volume) {
    // The base class must record the root and component first; the view fields are plain
    // assignments after it.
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
   * Inflates with the app's default binding component; when attachToRoot is true, the inflated
   * root is added to root.
   */
  @NonNull
  public static FragSettingBlackbox2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated form taking an explicit component. inflateInternal inflates the layout and lets
   * DataBindingUtil pick the generated implementation class for it.
   */
  @Deprecated
  @NonNull
  public static FragSettingBlackbox2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragSettingBlackbox2Binding>inflateInternal(inflater, R.layout.frag_setting_blackbox_2, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root's layout parameters are not resolved against any
   * container.
   */
  @NonNull
  public static FragSettingBlackbox2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragSettingBlackbox2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false gives a detached view tree the caller must add itself.
    return ViewDataBinding.<FragSettingBlackbox2Binding>inflateInternal(inflater, R.layout.frag_setting_blackbox_2, null, false, component);
  }

  /**
   * For a view tree already inflated from this layout; the view must be that layout's root.
   */
  public static FragSettingBlackbox2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragSettingBlackbox2Binding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding class by layout id; the cast holds because this layout id maps to this
    // class.
    return (FragSettingBlackbox2Binding)bind(component, view, R.layout.frag_setting_blackbox_2);
  }
}
