/*
 * Butter Knife binding that fills RemotePopupView's three text fields from the inflated layout and
 * sends both button clicks to onViewClicked. findRequiredView fails when an id is missing from the
 * layout. unbind reverses each step and can run only once per instance.
 */
package com.ma.pontusblackbox.mvp.remotePopup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ma.pontus.R;

public class RemotePopupView_ViewBinding implements Unbinder {
  private RemotePopupView target;

  /**
   * Kept so that unbind can detach the click listeners after the target's fields are cleared.
   */
  private View btnYesView;
  private View btnNoView;

  public RemotePopupView_ViewBinding(final RemotePopupView target, View source) {
    this.target = target;

    target.txtPopupState = Utils.findRequiredViewAsType(source, R.id.txt_popup_state, "field 'txtPopupState'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_yes, "field 'btnYes' and method 'onViewClicked'");
    target.btnYes = Utils.castView(view, R.id.btn_yes, "field 'btnYes'", TextView.class);
    btnYesView = view;
    // DebouncingOnClickListener suppresses rapid repeated taps, so a quick double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_no, "field 'btnNo' and method 'onViewClicked'");
    target.btnNo = Utils.castView(view, R.id.btn_no, "field 'btnNo'", TextView.class);
    btnNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RemotePopupView target = this.target;
    // The first call sets target to null, so a second unbind throws IllegalStateException instead
    // of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPopupState = null;
    target.btnYes = null;
    target.btnNo = null;

    btnYesView.setOnClickListener(null);
    btnYesView = null;
    btnNoView.setOnClickListener(null);
    btnNoView = null;
  }
}
