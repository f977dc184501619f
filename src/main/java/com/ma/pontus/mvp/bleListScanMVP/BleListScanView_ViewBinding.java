/*
 * Connects a BleListScanView to its inflated layout. Each bound field is looked up by id in source
 * and cast to its widget type. The back and search-again views get click listeners that forward to
 * target.onViewClicked. unbind reverses this by clearing the fields and the listeners, so the
 * fragment no longer holds the views.
 */
package com.ma.pontus.mvp.bleListScanMVP;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ma.pontus.R;

public class BleListScanView_ViewBinding implements Unbinder {
  private BleListScanView target;

  /**
   * These keep the two clickable views so that unbind can remove their listeners after the
   * target's fields are cleared.
   */
  private View view2131230923;

  private View view2131230849;

  @UiThread
  public BleListScanView_ViewBinding(final BleListScanView target, View source) {
    this.target = target;

    View view;
    target.lv_listBle = Utils.findRequiredViewAsType(source, R.id.list_ble, "field 'lv_listBle'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_search_again, "field 'btnSearchAgain' and method 'onViewClicked'");
    target.btnSearchAgain = Utils.castView(view, R.id.btn_search_again, "field 'btnSearchAgain'", LinearLayout.class);
    view2131230923 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtConnectedble = Utils.findRequiredViewAsType(source, R.id.txt_connectedble, "field 'txtConnectedble'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ble_back, "field 'btnBleBack' and method 'onViewClicked'");
    target.btnBleBack = Utils.castView(view, R.id.btn_ble_back, "field 'btnBleBack'", ImageView.class);
    view2131230849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BleListScanView target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_listBle = null;
    target.btnSearchAgain = null;
    target.txtConnectedble = null;
    target.btnBleBack = null;

    view2131230923.setOnClickListener(null);
    view2131230923 = null;
    view2131230849.setOnClickListener(null);
    view2131230849 = null;
  }
}
