/*
 * Connects the eight clickable controls of the remote record settings screen to fields of a
 * RemoteRecordSettingView and sends every click on them to that view's onViewClicked. The
 * constructor finds each control in the source root and casts it to LinearLayout or ImageView. It
 * stores the control both in the target's field and in a private field, then attaches a debouncing
 * click listener. unbind reverses this through the stored references. Build one binding per
 * inflated root and call unbind at most once, because a second call throws.
 */
package com.ma.pontusblackbox.mvp.remoteRecordSettingsMVP;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ma.pontus.R;

public class RemoteRecordSettingView_ViewBinding implements Unbinder {
  /**
   * The view whose fields are filled and whose onViewClicked receives clicks; unbind sets this to
   * null, which is how a repeated unbind is detected.
   */
  private RemoteRecordSettingView target;

  /**
   * Each of these private View fields keeps the control that got a listener, so unbind can still
   * detach the listener after the target's own field has been cleared.
   */
  private View view2131230911;

  private View view2131230914;

  private View view2131230915;

  private View view2131230917;

  private View view2131230919;

  private View view2131230921;

  private View view2131230918;

  private View view2131230879;

  public RemoteRecordSettingView_ViewBinding(final RemoteRecordSettingView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is absent from source, naming the
    // field and method from the description string; castView throws the same way if the view is
    // not the requested class.
    view = Utils.findRequiredView(source, R.id.btn_channel_setting, "field 'btnChannelSetting' and method 'onViewClicked'");
    target.btnChannelSetting = Utils.castView(view, R.id.btn_channel_setting, "field 'btnChannelSetting'", LinearLayout.class);
    view2131230911 = view;
    // The DebouncingOnClickListener drops a click that arrives before its posted re-enable has
    // run, so a rapid double tap calls onViewClicked once; the clicked View is passed on so the
    // target can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_night_vision, "field 'btnNightVision' and method 'onViewClicked'");
    target.btnNightVision = Utils.castView(view, R.id.btn_night_vision, "field 'btnNightVision'", LinearLayout.class);
    view2131230914 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_parking_record, "field 'btnParkingRecord' and method 'onViewClicked'");
    target.btnParkingRecord = Utils.castView(view, R.id.btn_parking_record, "field 'btnParkingRecord'", LinearLayout.class);
    view2131230915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_timelapse_record, "field 'btnTimelapseRecord' and method 'onViewClicked'");
    target.btnTimelapseRecord = Utils.castView(view, R.id.btn_timelapse_record, "field 'btnTimelapseRecord'", LinearLayout.class);
    view2131230917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sensivility, "field 'btnSensivility' and method 'onViewClicked'");
    target.btnSensivility = Utils.castView(view, R.id.btn_sensivility, "field 'btnSensivility'", LinearLayout.class);
    view2131230919 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_timelapse_record_2, "field 'btnTimelapseRecord2' and method 'onViewClicked'");
    target.btnTimelapseRecord2 = Utils.castView(view, R.id.btn_timelapse_record_2, "field 'btnTimelapseRecord2'", LinearLayout.class);
    view2131230921 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_live, "field 'btnLive' and method 'onViewClicked'");
    // btnLive and btnSettingBack are cast to ImageView while the other six are LinearLayout, so
    // the layout must use matching widget types for these ids or castView throws.
    target.btnLive = Utils.castView(view, R.id.btn_live, "field 'btnLive'", ImageView.class);
    view2131230918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_record_setting_back, "field 'btnSettingBack' and method 'onViewClicked'");
    target.btnSettingBack = Utils.castView(view, R.id.btn_record_setting_back, "field 'btnSettingBack'", ImageView.class);
    view2131230879 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears target first so that a second call fails with IllegalStateException instead of touching
   * nulled views; then nulls the target's eight fields and removes all eight listeners.
   */
  @Override
  public void unbind() {
    RemoteRecordSettingView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnChannelSetting = null;
    target.btnNightVision = null;
    target.btnParkingRecord = null;
    target.btnTimelapseRecord = null;
    target.btnSensivility = null;
    target.btnTimelapseRecord2 = null;
    target.btnLive = null;
    target.btnSettingBack = null;

    // Listeners are removed through the private references because the target's fields were nulled
    // just above; removing them drops the anonymous listeners that hold the target.
    view2131230911.setOnClickListener(null);
    view2131230911 = null;
    view2131230914.setOnClickListener(null);
    view2131230914 = null;
    view2131230915.setOnClickListener(null);
    view2131230915 = null;
    view2131230917.setOnClickListener(null);
    view2131230917 = null;
    view2131230919.setOnClickListener(null);
    view2131230919 = null;
    view2131230921.setOnClickListener(null);
    view2131230921 = null;
    view2131230918.setOnClickListener(null);
    view2131230918 = null;
    view2131230879.setOnClickListener(null);
    view2131230879 = null;
  }
}
