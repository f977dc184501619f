/*
 * Wires RemotePlayScreenView's eight button fields to the inflated layout and routes their taps to
 * onViewClicked. ButterKnife.bind creates an instance of this class and returns it as the
 * Unbinder. The constructor looks up each required view by id, casts it to ImageView, stores it in
 * the fragment field, keeps its own reference and attaches a debouncing listener. unbind reverses
 * this: it clears the fragment fields, removes each listener and drops its references, and it can
 * run only once.
 */
package com.ma.pontusblackbox.mvp.remotePlayScreenMVP;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ma.pontus.R;

public class RemotePlayScreenView_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, so a second unbind sees null and throws.
   */
  private RemotePlayScreenView target;

  /**
   * Kept apart from the fragment fields so unbind can still remove the listeners after those
   * fields are nulled.
   */
  private View screenBackRef;
  private View frontRearRef;
  private View zoomInOutRef;
  private View previousRef;
  private View rewRef;
  private View playPauseRef;
  private View ffRef;
  private View nextRef;

  public RemotePlayScreenView_ViewBinding(final RemotePlayScreenView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_play_screen_back, "field 'btnPlayScreenBack' and method 'onViewClicked'");
    // castView fails with a message naming the field if the view is not an ImageView.
    target.btnPlayScreenBack = Utils.castView(view, R.id.btn_play_screen_back, "field 'btnPlayScreenBack'", ImageView.class);
    screenBackRef = view;
    // DebouncingOnClickListener drops a click that comes too soon after an earlier one and passes
    // the rest to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every button goes to the same onViewClicked, which tells them apart by view id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play_front_rear, "field 'btnPlayFrontRear' and method 'onViewClicked'");
    target.btnPlayFrontRear = Utils.castView(view, R.id.btn_play_front_rear, "field 'btnPlayFrontRear'", ImageView.class);
    frontRearRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play_zoom_inout, "field 'btnPlayZoomInout' and method 'onViewClicked'");
    target.btnPlayZoomInout = Utils.castView(view, R.id.btn_play_zoom_inout, "field 'btnPlayZoomInout'", ImageView.class);
    zoomInOutRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play_previous, "field 'btnPlayPrevious' and method 'onViewClicked'");
    target.btnPlayPrevious = Utils.castView(view, R.id.btn_play_previous, "field 'btnPlayPrevious'", ImageView.class);
    previousRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play_rew, "field 'btnPlayRew' and method 'onViewClicked'");
    target.btnPlayRew = Utils.castView(view, R.id.btn_play_rew, "field 'btnPlayRew'", ImageView.class);
    rewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play_play_pause, "field 'btnPlayPlayPause' and method 'onViewClicked'");
    target.btnPlayPlayPause = Utils.castView(view, R.id.btn_play_play_pause, "field 'btnPlayPlayPause'", ImageView.class);
    playPauseRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play_ff, "field 'btnPlayFf' and method 'onViewClicked'");
    target.btnPlayFf = Utils.castView(view, R.id.btn_play_ff, "field 'btnPlayFf'", ImageView.class);
    ffRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play_next, "field 'btnPlayNext' and method 'onViewClicked'");
    target.btnPlayNext = Utils.castView(view, R.id.btn_play_next, "field 'btnPlayNext'", ImageView.class);
    nextRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local first so this.target can be nulled before the fragment fields are cleared.
    RemotePlayScreenView target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment fields lets the destroyed view hierarchy be collected while the
    // fragment object lives on.
    target.btnPlayScreenBack = null;
    target.btnPlayFrontRear = null;
    target.btnPlayZoomInout = null;
    target.btnPlayPrevious = null;
    target.btnPlayRew = null;
    target.btnPlayPlayPause = null;
    target.btnPlayFf = null;
    target.btnPlayNext = null;

    // Removing the listeners stops any later tap from reaching the fragment through this binding.
    screenBackRef.setOnClickListener(null);
    screenBackRef = null;
    frontRearRef.setOnClickListener(null);
    frontRearRef = null;
    zoomInOutRef.setOnClickListener(null);
    zoomInOutRef = null;
    previousRef.setOnClickListener(null);
    previousRef = null;
    rewRef.setOnClickListener(null);
    rewRef = null;
    playPauseRef.setOnClickListener(null);
    playPauseRef = null;
    ffRef.setOnClickListener(null);
    ffRef = null;
    nextRef.setOnClickListener(null);
    nextRef = null;
  }
}
