/*
 * Connects five controls of the remote SD card settings layout to fields of a
 * RemoteSDcardSettingView and sends their clicks to its onViewClicked. ButterKnife.bind in the
 * fragment's onCreateView constructs this. Each control is found in the source view, cast to
 * ImageView or LinearLayout, stored in the target field and in a private field, and given a
 * debouncing listener. unbind undoes both, and works only once.
 */
package com.ma.pontusblackbox.mvp.remoteSDcardSettingsMVP;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ma.pontus.R;

public class RemoteSDcardSettingView_ViewBinding implements Unbinder {
  private RemoteSDcardSettingView target;

  /**
   * These private fields keep each control that got a listener so unbind can remove it after the
   * target's fields are nulled.
   */
  private View view2131230876;

  private View view2131230896;

  private View view2131230898;

  private View view2131230918;

  private View view2131230922;

  public RemoteSDcardSettingView_ViewBinding(final RemoteSDcardSettingView target, View source) {
    this.target = target;

    View view;
    // Every one of the five ids must exist in the inflated layout with the expected widget type;
    // otherwise findRequiredView or castView throws IllegalStateException while the fragment's
    // view is being created.
    view = Utils.findRequiredView(source, R.id.btn_sdcard_alloc, "field 'btnSDcardAlloc' and method 'onViewClicked'");
    target.btnSDcardAlloc = Utils.castView(view, R.id.btn_sdcard_alloc, "field 'btnSDcardAlloc'", ImageView.class);
    view2131230876 = view;
    // The debounced listener passes the clicked view, and onViewClicked switches on its id, so all
    // five controls share one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sd_mem_alloc, "field 'btnSDMemAlloc' and method 'onViewClicked'");
    target.btnSDMemAlloc = Utils.castView(view, R.id.btn_sd_mem_alloc, "field 'btnSDMemAlloc'", LinearLayout.class);
    view2131230896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sd_mem_format, "field 'btnSDMemFormat' and method 'onViewClicked'");
    target.btnSDMemFormat = Utils.castView(view, R.id.btn_sd_mem_format, "field 'btnSDMemFormat'", LinearLayout.class);
    view2131230898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_live, "field 'btnLive' and method 'onViewClicked'");
    target.btnLive = Utils.castView(view, R.id.btn_live, "field 'btnLive'", ImageView.class);
    view2131230918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sdcard_setting_back, "field 'btnSystemSettingBack' and method 'onViewClicked'");
    target.btnSystemSettingBack = Utils.castView(view, R.id.btn_sdcard_setting_back, "field 'btnSystemSettingBack'", ImageView.class);
    view2131230922 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clearing target first makes a second call fail with IllegalStateException instead of touching
   * null views; the fragment's onDestroyView calls this once per bind.
   */
  @Override
  public void unbind() {
    RemoteSDcardSettingView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSDcardAlloc = null;
    target.btnSDMemAlloc = null;
    target.btnSDMemFormat = null;
    target.btnLive = null;
    target.btnSystemSettingBack = null;

    // Removing each listener through the private reference drops the anonymous listener that holds
    // the fragment, so a view that outlives it does not keep it reachable.
    view2131230876.setOnClickListener(null);
    view2131230876 = null;
    view2131230896.setOnClickListener(null);
    view2131230896 = null;
    view2131230898.setOnClickListener(null);
    view2131230898 = null;
    view2131230918.setOnClickListener(null);
    view2131230918 = null;
    view2131230922.setOnClickListener(null);
    view2131230922 = null;
  }
}
