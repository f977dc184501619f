/*
 * Connects EcallView's annotated fields and handlers to views in its inflated layout, in the form
 * ButterKnife's annotation processing produces. The constructor looks up each required id, casts
 * it to the field type and assigns it on the target. Clickable views are also kept in private
 * fields, with listeners that forward to onViewClicked or onChecked. unbind reverses all of this
 * and may run only once.
 */
package com.ma.pontusblackbox.mvp.ecallMVP;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ma.pontus.R;

public class EcallView_ViewBinding implements Unbinder {
  private EcallView target;

  /**
   * These private references let unbind detach listeners after the target's own fields have been
   * nulled.
   */
  private View backView;

  private View onOffView;

  private View deleteView;

  private View listView;

  private View messageView;

  private View testView;

  public EcallView_ViewBinding(final EcallView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string is used
    // to name the field and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_ecall_back, "field 'btnEcallBack' and method 'onViewClicked'");
    target.btnEcallBack = Utils.castView(view, R.id.btn_ecall_back, "field 'btnEcallBack'", ImageView.class);
    backView = view;
    // ButterKnife's debouncing listener ignores further clicks on any debounced view until a reset
    // posted to the main thread runs, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ecallonoff_switch, "field 'switchEcallOnOff' and method 'onChecked'");
    target.switchEcallOnOff = Utils.castView(view, R.id.ecallonoff_switch, "field 'switchEcallOnOff'", Switch.class);
    onOffView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onChecked(checked);
      }
    });
    // The two labels have no handler, so they are fetched typed in one call and not kept for
    // unbinding.
    target.txtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.txt_phone_number, "field 'txtPhoneNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_phone_delete, "field 'btnPhoneDelete' and method 'onViewClicked'");
    target.btnPhoneDelete = Utils.castView(view, R.id.btn_phone_delete, "field 'btnPhoneDelete'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_phone_list, "field 'btnPhoneList' and method 'onViewClicked'");
    target.btnPhoneList = Utils.castView(view, R.id.btn_phone_list, "field 'btnPhoneList'", TextView.class);
    listView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.txtPhoneMessage = Utils.findRequiredViewAsType(source, R.id.txt_phone_message, "field 'txtPhoneMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_message, "field 'btnMessage' and method 'onViewClicked'");
    target.btnMessage = Utils.castView(view, R.id.btn_message, "field 'btnMessage'", TextView.class);
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ecall_test, "field 'btnEcallTest' and method 'onViewClicked'");
    target.btnEcallTest = Utils.castView(view, R.id.btn_ecall_test, "field 'btnEcallTest'", TextView.class);
    testView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    EcallView target = this.target;
    // Clearing target before the rest makes a second unbind fail here instead of dereferencing
    // already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the fragment stops referencing views of a destroyed layout.
    target.btnEcallBack = null;
    target.switchEcallOnOff = null;
    target.txtPhoneNumber = null;
    target.btnPhoneDelete = null;
    target.btnPhoneList = null;
    target.txtPhoneMessage = null;
    target.btnMessage = null;
    target.btnEcallTest = null;

    // Removing listeners drops the anonymous classes that capture target, then the kept views are
    // released.
    backView.setOnClickListener(null);
    backView = null;
    ((CompoundButton) onOffView).setOnCheckedChangeListener(null);
    onOffView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    listView.setOnClickListener(null);
    listView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    testView.setOnClickListener(null);
    testView = null;
  }
}
