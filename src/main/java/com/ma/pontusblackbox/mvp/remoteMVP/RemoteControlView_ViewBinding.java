/*
 * Binds RemoteControlView to its inflated layout and tears the binding down again. The constructor
 * looks up each of eight required views in source, casts it to the field's declared type, stores
 * it on the target and gives it a debouncing click listener that forwards to target.onViewClicked.
 * Every view is also kept in a field here so unbind can detach its listener later. unbind clears
 * the target reference first, so a second call throws, then nulls the target's fields and each
 * view's listener.
 */
package com.ma.pontusblackbox.mvp.remoteMVP;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ma.pontus.R;

public class RemoteControlView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used there as the marker that the bindings are already cleared.
   */
  private RemoteControlView target;

  /**
   * This and the following view fields each hold one bound view purely so unbind can remove its
   * click listener.
   */
  private View view2131230903;

  private View view2131230836;

  private View view2131230914;

  private View view2131230931;

  private View view2131230882;

  private View view2131230937;

  private View view2131230876;

  private View view2131230871;

  /**
   * Each lookup throws if the id is missing from source or the view is of the wrong type, so the
   * layout must contain all eight ids.
   */
  public RemoteControlView_ViewBinding(final RemoteControlView target, View source) {
    this.target = target;

    // One local reused for every lookup; the per-view fields keep each result.
    View view;
    // The description string names both the field and the click method so a missing view can be
    // reported clearly.
    view = Utils.findRequiredView(source, R.id.btn_playVideo, "field 'btnPlayVideo' and method 'onViewClicked'");
    target.btnPlayVideo = Utils.castView(view, R.id.btn_playVideo, "field 'btnPlayVideo'", LinearLayout.class);
    view2131230903 = view;
    // Clicks are passed through a debouncing listener and forwarded with the clicked view, whose
    // id selects the case in onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ADASSettings, "field 'btnADASSettings' and method 'onViewClicked'");
    target.btnADASSettings = Utils.castView(view, R.id.btn_ADASSettings, "field 'btnADASSettings'", LinearLayout.class);
    view2131230836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_recordingSettings, "field 'btnRecordingSettings' and method 'onViewClicked'");
    target.btnRecordingSettings = Utils.castView(view, R.id.btn_recordingSettings, "field 'btnRecordingSettings'", LinearLayout.class);
    view2131230914 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_systemSettings, "field 'btnSystemSettings' and method 'onViewClicked'");
    target.btnSystemSettings = Utils.castView(view, R.id.btn_systemSettings, "field 'btnSystemSettings'", LinearLayout.class);
    view2131230931 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_modeSettings, "field 'btnModeSettings' and method 'onViewClicked'");
    target.btnModeSettings = Utils.castView(view, R.id.btn_modeSettings, "field 'btnModeSettings'", LinearLayout.class);
    view2131230882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_weatherSettings, "field 'btnWeatherSettings' and method 'onViewClicked'");
    target.btnWeatherSettings = Utils.castView(view, R.id.btn_weatherSettings, "field 'btnWeatherSettings'", LinearLayout.class);
    view2131230937 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_live, "field 'btnLive' and method 'onViewClicked'");
    // btn_live and btn_info are cast to ImageView, unlike the six LinearLayout buttons above.
    target.btnLive = Utils.castView(view, R.id.btn_live, "field 'btnLive'", ImageView.class);
    view2131230876 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_info, "field 'btnInfo' and method 'onViewClicked'");
    target.btnInfo = Utils.castView(view, R.id.btn_info, "field 'btnInfo'", ImageView.class);
    view2131230871 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    RemoteControlView target = this.target;
    // A second unbind call fails here; RemoteControlView avoids it by nulling its unbinder after
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work so the binding no longer points at the fragment even partway
    // through.
    this.target = null;

    // Nulls the fragment's view fields so it holds no views after its view is destroyed.
    target.btnPlayVideo = null;
    target.btnADASSettings = null;
    target.btnRecordingSettings = null;
    target.btnSystemSettings = null;
    target.btnModeSettings = null;
    target.btnWeatherSettings = null;
    target.btnLive = null;
    target.btnInfo = null;

    // Removing each listener drops the anonymous listeners, which keep a reference to the target
    // fragment.
    view2131230903.setOnClickListener(null);
    view2131230903 = null;
    view2131230836.setOnClickListener(null);
    view2131230836 = null;
    view2131230914.setOnClickListener(null);
    view2131230914 = null;
    view2131230931.setOnClickListener(null);
    view2131230931 = null;
    view2131230882.setOnClickListener(null);
    view2131230882 = null;
    view2131230937.setOnClickListener(null);
    view2131230937 = null;
    view2131230876.setOnClickListener(null);
    view2131230876 = null;
    view2131230871.setOnClickListener(null);
    view2131230871 = null;
  }
}
