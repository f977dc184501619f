/*
 * Binds HomeView's @BindView fields to views in the inflated layout and routes the @OnClick ids to
 * HomeView.onViewClicked. The constructor finds each id with findRequiredView, casts it to the
 * field's type, keeps the clickable view in a private field and attaches a debouncing listener.
 * unbind reverses this by nulling the target's fields and removing each listener it attached,
 * after which the instance is spent.
 */
package com.ma.pontusblackbox.mvp.homeMVP;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ma.pontus.R;

public class HomeView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as already cleared.
   */
  private HomeView target;

  /**
   * Kept only so unbind can remove the listeners; held apart from the target's fields because
   * three tiles have no field.
   */
  private View btnCarfinderView;
  private View btnBleView;
  private View btnVolView;
  private View btnMicView;
  private View btnRemoteControlView;
  private View viewImprintView;
  private View viewLegalView;
  private View viewSoftwareView;
  private View btnHudSettingView;
  private View btnEcallView;
  private View btnNavigationView;

  /**
   * For each clickable id the order is find, cast into the target field, remember the view, then
   * attach the listener; a missing id or wrong view type throws here.
   */
  public HomeView_ViewBinding(HomeView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_carfinder, "field 'btnCarfinder' and method 'onViewClicked'");
    target.btnCarfinder = Utils.castView(view, R.id.btn_carfinder, "field 'btnCarfinder'", LinearLayout.class);
    btnCarfinderView = view;
    // ButterKnife's DebouncingOnClickListener filters rapid repeat clicks before they reach
    // onViewClicked, in addition to HomeView's own isClicked latch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ble, "field 'btnBle' and method 'onViewClicked'");
    target.btnBle = Utils.castView(view, R.id.btn_ble, "field 'btnBle'", LinearLayout.class);
    btnBleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_vol, "field 'btnVol' and method 'onViewClicked'");
    target.btnVol = Utils.castView(view, R.id.btn_vol, "field 'btnVol'", LinearLayout.class);
    btnVolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mic, "field 'btnMic' and method 'onViewClicked'");
    target.btnMic = Utils.castView(view, R.id.btn_mic, "field 'btnMic'", LinearLayout.class);
    btnMicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a field only, with no listener here, because HomeView.initView sets its click
    // handler; unbind therefore leaves that listener in place.
    target.btnManualRecording = Utils.findRequiredViewAsType(source, R.id.btn_manualRecording, "field 'btnManualRecording'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_remoteControl, "field 'btnRemoteControl' and method 'onViewClicked'");
    target.btnRemoteControl = Utils.castView(view, R.id.btn_remoteControl, "field 'btnRemoteControl'", LinearLayout.class);
    btnRemoteControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewImprint, "field 'viewImprint' and method 'onViewClicked'");
    target.viewImprint = Utils.castView(view, R.id.viewImprint, "field 'viewImprint'", TextView.class);
    viewImprintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewLegal, "field 'viewLegal' and method 'onViewClicked'");
    target.viewLegal = Utils.castView(view, R.id.viewLegal, "field 'viewLegal'", TextView.class);
    viewLegalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewSoftware, "field 'viewSoftware' and method 'onViewClicked'");
    target.viewSoftware = Utils.castView(view, R.id.viewSoftware, "field 'viewSoftware'", TextView.class);
    viewSoftwareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The HUD settings, e-call and navigation tiles have no field, only the click.
    view = Utils.findRequiredView(source, R.id.btn_hudSetting, "method 'onViewClicked'");
    btnHudSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ecall, "method 'onViewClicked'");
    btnEcallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_navigation, "method 'onViewClicked'");
    btnNavigationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looked up as a TextView with no click handler; HomeView uses it for the weather icon and
    // rainfall.
    target.imgWeatherMain = Utils.findRequiredViewAsType(source, R.id.img_weather_main, "field 'imgWeatherMain'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeView target = this.target;
    // Calling unbind twice throws because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, HomeView's bound fields are null, so HomeView must not use them once
    // onDestroyView has run.
    target.btnCarfinder = null;
    target.btnBle = null;
    target.btnVol = null;
    target.btnMic = null;
    target.btnManualRecording = null;
    target.btnRemoteControl = null;
    target.viewImprint = null;
    target.viewLegal = null;
    target.viewSoftware = null;
    target.imgWeatherMain = null;

    // Each listener attached in the constructor is removed and its view reference dropped.
    btnCarfinderView.setOnClickListener(null);
    btnCarfinderView = null;
    btnBleView.setOnClickListener(null);
    btnBleView = null;
    btnVolView.setOnClickListener(null);
    btnVolView = null;
    btnMicView.setOnClickListener(null);
    btnMicView = null;
    btnRemoteControlView.setOnClickListener(null);
    btnRemoteControlView = null;
    viewImprintView.setOnClickListener(null);
    viewImprintView = null;
    viewLegalView.setOnClickListener(null);
    viewLegalView = null;
    viewSoftwareView.setOnClickListener(null);
    viewSoftwareView = null;
    // These three tiles have no target field, so their saved views are the only way to detach
    // them.
    btnHudSettingView.setOnClickListener(null);
    btnHudSettingView = null;
    btnEcallView.setOnClickListener(null);
    btnEcallView = null;
    btnNavigationView.setOnClickListener(null);
    btnNavigationView = null;
  }
}
