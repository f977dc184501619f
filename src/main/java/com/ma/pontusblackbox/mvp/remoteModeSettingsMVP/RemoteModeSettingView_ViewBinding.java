/*
 * Wires RemoteModeSettingView's seven button fields to views in an inflated layout and routes
 * their clicks into the fragment's onViewClicked. For each id, the constructor finds the view,
 * casts it to the field's type and stores the raw view so its listener can be removed later. It
 * then attaches a debouncing click listener. unbind() reverses this exactly once, nulling the
 * fragment fields and listeners; a second call throws.
 */
package com.ma.pontusblackbox.mvp.remoteModeSettingsMVP;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ma.pontus.R;

public class RemoteModeSettingView_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind treats null as the already-cleared marker.
   */
  private RemoteModeSettingView target;

  /**
   * Raw views kept alongside the typed fields so their click listeners can still be cleared after
   * the target's fields are nulled.
   */
  private View lcdOnoffView;
  private View secretView;
  private View lcdBrightnessView;
  private View sdcardView;
  private View rearCameraBrightnessView;
  private View liveView;
  private View modeSettingBackView;

  public RemoteModeSettingView_ViewBinding(final RemoteModeSettingView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout; the description string names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.btn_lcd_onoff, "field 'btnLcdOnoff' and method 'onViewClicked'");
    // castView fails if the view is not a LinearLayout, so the layout's view type and the field
    // type must match.
    target.btnLcdOnoff = Utils.castView(view, R.id.btn_lcd_onoff, "field 'btnLcdOnoff'", LinearLayout.class);
    lcdOnoffView = view;
    // DebouncingOnClickListener ignores taps that follow another tap too quickly across all such
    // listeners, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_secret, "field 'btnSecret' and method 'onViewClicked'");
    target.btnSecret = Utils.castView(view, R.id.btn_secret, "field 'btnSecret'", LinearLayout.class);
    secretView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_lcd_brightness, "field 'btnLcdBrightness' and method 'onViewClicked'");
    target.btnLcdBrightness = Utils.castView(view, R.id.btn_lcd_brightness, "field 'btnLcdBrightness'", LinearLayout.class);
    lcdBrightnessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sdcard, "field 'btnSdcard' and method 'onViewClicked'");
    target.btnSdcard = Utils.castView(view, R.id.btn_sdcard, "field 'btnSdcard'", LinearLayout.class);
    sdcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rear_camera_brightness, "field 'btnRearCameraBrightness' and method 'onViewClicked'");
    target.btnRearCameraBrightness = Utils.castView(view, R.id.btn_rear_camera_brightness, "field 'btnRearCameraBrightness'", LinearLayout.class);
    rearCameraBrightnessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_live, "field 'btnLive' and method 'onViewClicked'");
    // The live and back controls are ImageViews, unlike the five LinearLayout buttons above.
    target.btnLive = Utils.castView(view, R.id.btn_live, "field 'btnLive'", ImageView.class);
    liveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mode_setting_back, "field 'btnModeSettingBack' and method 'onViewClicked'");
    target.btnModeSettingBack = Utils.castView(view, R.id.btn_mode_setting_back, "field 'btnModeSettingBack'", ImageView.class);
    modeSettingBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RemoteModeSettingView target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so the binding no longer holds the fragment.
    this.target = null;

    target.btnLcdOnoff = null;
    target.btnSecret = null;
    target.btnLcdBrightness = null;
    target.btnSdcard = null;
    target.btnRearCameraBrightness = null;
    target.btnLive = null;
    target.btnModeSettingBack = null;

    // Listeners are removed through the stored views, not the target fields, since those were
    // already nulled above.
    lcdOnoffView.setOnClickListener(null);
    lcdOnoffView = null;
    secretView.setOnClickListener(null);
    secretView = null;
    lcdBrightnessView.setOnClickListener(null);
    lcdBrightnessView = null;
    sdcardView.setOnClickListener(null);
    sdcardView = null;
    rearCameraBrightnessView.setOnClickListener(null);
    rearCameraBrightnessView = null;
    liveView.setOnClickListener(null);
    liveView = null;
    modeSettingBackView.setOnClickListener(null);
    modeSettingBackView = null;
  }
}
