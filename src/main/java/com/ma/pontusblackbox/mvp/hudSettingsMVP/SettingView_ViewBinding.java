/*
 * Runs once per inflated screen: the constructor finds each SettingView field's view by id in
 * source and assigns it, and unbind() later nulls each one. Each lookup fails at once with an
 * IllegalStateException naming the field if the id is absent or the view has the wrong class, so a
 * layout edit that drops or retypes a view breaks here rather than later. Four click targets are
 * kept in this object's own fields so their listeners can be removed on unbind. The binding can be
 * used only once.
 */
package com.ma.pontusblackbox.mvp.hudSettingsMVP;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ma.pontus.R;
import com.ma.ui.BrightnessSeekbar;
import com.ma.ui.Checkbox;
import com.ma.ui.DisplayAngleSeekbar;
import com.ma.ui.Radio;
import com.ma.ui.ToolBar;
import com.ma.ui.slideshow.Slideshow_Carousel;

/**
 * Wires the SettingView fields to their views in frag_setting and routes the reset, apply,
 * apply-car-type and search-again clicks to its onViewClicked methods. unbind undoes both.
 */
public class SettingView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind uses null to detect a second call.
   */
  private SettingView target;
  private View btnResetView;
  private View btnSearchAgainView;
  private View btnApplyCarTypeView;
  private View btnApplyView;

  public SettingView_ViewBinding(final SettingView target, View source) {
    this.target = target;

    View view;
    // The id ui_toolbar feeds the field toolbar. Ids and field names differ in several places, so
    // match views by the id argument, not by the field name.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.ui_toolbar, "field 'toolbar'", ToolBar.class);
    target.cbDemo = Utils.findRequiredViewAsType(source, R.id.cbDemo, "field 'cbDemo'", Checkbox.class);
    target.raPnd = Utils.findRequiredViewAsType(source, R.id.raPnd, "field 'raPnd'", Radio.class);
    target.raTmap = Utils.findRequiredViewAsType(source, R.id.raTmap, "field 'raTmap'", Radio.class);
    target.raMappy = Utils.findRequiredViewAsType(source, R.id.raMappy, "field 'raMappy'", Radio.class);
    target.raCan = Utils.findRequiredViewAsType(source, R.id.raCan, "field 'raCan'", Radio.class);
    target.slideShow = Utils.findRequiredViewAsType(source, R.id.slideShow, "field 'slideShow'", Slideshow_Carousel.class);
    // Clickable views take two steps: findRequiredView returns the plain View, which is stored for
    // unbinding, then castView checks its class before the typed field is assigned.
    view = Utils.findRequiredView(source, R.id.btnReset, "field 'btnReset' and method 'onViewClicked'");
    target.btnReset = Utils.castView(view, R.id.btnReset, "field 'btnReset'", Button.class);
    btnResetView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it after
    // the current one. Its flag is shared by every such listener, so a second tap on any bound
    // button within that frame is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtFindlistsize = Utils.findRequiredViewAsType(source, R.id.txt_findlistsize, "field 'txtFindlistsize'", TextView.class);
    // The search-again target is a LinearLayout, not a Button, so the whole layout is the click
    // target.
    view = Utils.findRequiredView(source, R.id.btn_search_again, "field 'btnSearchAgain' and method 'onViewClicked'");
    target.btnSearchAgain = Utils.castView(view, R.id.btn_search_again, "field 'btnSearchAgain'", LinearLayout.class);
    btnSearchAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other three buttons, this click calls the no-argument onViewClicked overload,
        // so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    // Uses the field name lv_listBle; renaming it in SettingView requires the same change here.
    target.lv_listBle = Utils.findRequiredViewAsType(source, R.id.list_ble, "field 'lv_listBle'", RecyclerView.class);
    target.edtCarType = Utils.findRequiredViewAsType(source, R.id.edt_carType, "field 'edtCarType'", EditText.class);
    // Same pattern as btnReset. Reset and both apply buttons share onViewClicked(View), which has
    // only the view it receives to tell them apart.
    view = Utils.findRequiredView(source, R.id.btn_ApplyCarType, "field 'btnApplyCarType' and method 'onViewClicked'");
    target.btnApplyCarType = Utils.castView(view, R.id.btn_ApplyCarType, "field 'btnApplyCarType'", Button.class);
    btnApplyCarTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These fields are custom widget classes from com.ma.ui, and the lookup rejects the layout if
    // the id points to any other class.
    target.sbBrightness = Utils.findRequiredViewAsType(source, R.id.sbBrightness, "field 'sbBrightness'", BrightnessSeekbar.class);
    target.sbDisplay = Utils.findRequiredViewAsType(source, R.id.sbDisplay, "field 'sbDisplay'", DisplayAngleSeekbar.class);
    target.raArrivalTime = Utils.findRequiredViewAsType(source, R.id.raArrivalTime, "field 'raArrivalTime'", Radio.class);
    target.raTime = Utils.findRequiredViewAsType(source, R.id.raTime, "field 'raTime'", Radio.class);
    target.raTemperatureOfCoolant = Utils.findRequiredViewAsType(source, R.id.raTemperature_of_coolant, "field 'raTemperatureOfCoolant'", Radio.class);
    target.raPossibleDistance = Utils.findRequiredViewAsType(source, R.id.raPossibleDistance, "field 'raPossibleDistance'", Radio.class);
    target.raRemainFuel = Utils.findRequiredViewAsType(source, R.id.raRemainFuel, "field 'raRemainFuel'", Radio.class);
    target.raDrivingTime = Utils.findRequiredViewAsType(source, R.id.raDrivingTime, "field 'raDrivingTime'", Radio.class);
    target.raDrivingDistance = Utils.findRequiredViewAsType(source, R.id.raDrivingDistance, "field 'raDrivingDistance'", Radio.class);
    target.raDPF = Utils.findRequiredViewAsType(source, R.id.raDPF, "field 'raDPF'", Radio.class);
    target.cbFailureAnalysis = Utils.findRequiredViewAsType(source, R.id.cb_FailureAnalysis, "field 'cbFailureAnalysis'", Checkbox.class);
    target.cbBatteryCharge = Utils.findRequiredViewAsType(source, R.id.cb_BatteryCharge, "field 'cbBatteryCharge'", Checkbox.class);
    target.cbSecondGuide = Utils.findRequiredViewAsType(source, R.id.cb_SecondGuide, "field 'cbSecondGuide'", Checkbox.class);
    target.cbUseHub = Utils.findRequiredViewAsType(source, R.id.cb_UseHub, "field 'cbUseHub'", Checkbox.class);
    target.cbAverageMileage = Utils.findRequiredViewAsType(source, R.id.cb_AverageMileage, "field 'cbAverageMileage'", Checkbox.class);
    target.layFailureAnalysis = Utils.findRequiredViewAsType(source, R.id.lay_FailureAnalysis, "field 'layFailureAnalysis'", LinearLayout.class);
    target.cbFlueDisplayUse = Utils.findRequiredViewAsType(source, R.id.cb_FlueDisplayUse, "field 'cbFlueDisplayUse'", Checkbox.class);
    target.cbDrivingInfoUse = Utils.findRequiredViewAsType(source, R.id.cb_DrivingInfoUse, "field 'cbDrivingInfoUse'", Checkbox.class);
    target.layTmapGroup = Utils.findRequiredViewAsType(source, R.id.lay_tmapGroup, "field 'layTmapGroup'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnApply, "field 'btnApply' and method 'onViewClicked'");
    target.btnApply = Utils.castView(view, R.id.btnApply, "field 'btnApply'", Button.class);
    btnApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the last lookup. A failure at any earlier step leaves target partly assigned, since
    // nothing is undone.
    target.mainScroll = Utils.findRequiredViewAsType(source, R.id.mainScroll, "field 'mainScroll'", ScrollView.class);
  }

  @Override
  public void unbind() {
    SettingView target = this.target;
    // A second unbind() throws instead of passing silently, because target was nulled the first
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields the constructor assigned, so SettingView holds no view references
    // after unbinding. A field added to the constructor needs its matching line here.
    target.toolbar = null;
    target.cbDemo = null;
    target.raPnd = null;
    target.raTmap = null;
    target.raMappy = null;
    target.raCan = null;
    target.slideShow = null;
    target.btnReset = null;
    target.txtFindlistsize = null;
    target.btnSearchAgain = null;
    target.lv_listBle = null;
    target.edtCarType = null;
    target.btnApplyCarType = null;
    target.sbBrightness = null;
    target.sbDisplay = null;
    target.raArrivalTime = null;
    target.raTime = null;
    target.raTemperatureOfCoolant = null;
    target.raPossibleDistance = null;
    target.raRemainFuel = null;
    target.raDrivingTime = null;
    target.raDrivingDistance = null;
    target.raDPF = null;
    target.cbFailureAnalysis = null;
    target.cbBatteryCharge = null;
    target.cbSecondGuide = null;
    target.cbUseHub = null;
    target.cbAverageMileage = null;
    target.layFailureAnalysis = null;
    target.cbFlueDisplayUse = null;
    target.cbDrivingInfoUse = null;
    target.layTmapGroup = null;
    target.btnApply = null;
    target.mainScroll = null;

    // Removing the listeners drops their hold on target, which each anonymous
    // DebouncingOnClickListener captured as a final local.
    btnResetView.setOnClickListener(null);
    btnResetView = null;
    btnSearchAgainView.setOnClickListener(null);
    btnSearchAgainView = null;
    btnApplyCarTypeView.setOnClickListener(null);
    btnApplyCarTypeView = null;
    btnApplyView.setOnClickListener(null);
    btnApplyView = null;
  }
}
