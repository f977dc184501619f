/*
 * Finds the fragment's cancel button, save button and phone list in the inflated layout, stores
 * them in the fragment's fields, and sends clicks from both buttons to onViewClicked. The
 * clickable views are also kept here so unbind can detach their listeners and clear the fragment's
 * fields. Each instance may be unbound only once.
 */
package com.ma.pontusblackbox.mvp.ecallPhoneListMVP;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ma.pontus.R;

public class EcallPhoneListView_ViewBinding implements Unbinder {
  private EcallPhoneListView target;

  /**
   * Held only so unbind can remove the cancel button's listener.
   */
  private View view7f080084;

  /**
   * Held only so unbind can remove the save button's listener.
   */
  private View view7f0800c5;

  public EcallPhoneListView_ViewBinding(final EcallPhoneListView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_cancel_list, "field 'btnCancelList' and method 'onViewClicked'");
    target.btnCancelList = Utils.castView(view, R.id.btn_cancel_list, "field 'btnCancelList'", TextView.class);
    view7f080084 = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap does
    // not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save_list, "field 'btnSaveList' and method 'onViewClicked'");
    target.btnSaveList = Utils.castView(view, R.id.btn_save_list, "field 'btnSaveList'", TextView.class);
    view7f0800c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.listPhoneNumber = Utils.findRequiredViewAsType(source, R.id.list_phone_number, "field 'listPhoneNumber'", ListView.class);
  }

  @Override
  public void unbind() {
    EcallPhoneListView target = this.target;
    // A second unbind fails here, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCancelList = null;
    target.btnSaveList = null;
    target.listPhoneNumber = null;

    view7f080084.setOnClickListener(null);
    view7f080084 = null;
    view7f0800c5.setOnClickListener(null);
    view7f0800c5 = null;
  }
}
