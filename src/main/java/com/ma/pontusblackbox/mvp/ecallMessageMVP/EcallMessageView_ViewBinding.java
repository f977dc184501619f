/*
 * Connects EcallMessageView's cancel and save fields to their views and forwards their clicks, in
 * ButterKnife's generated form. The constructor finds each required id, casts it and assigns it on
 * the target. Each view is kept privately with a debounced listener calling onViewClicked. unbind
 * clears the fields and listeners once.
 */
package com.ma.pontusblackbox.mvp.ecallMessageMVP;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ma.pontus.R;

public class EcallMessageView_ViewBinding implements Unbinder {
  private EcallMessageView target;

  private View cancelView;

  private View saveView;

  public EcallMessageView_ViewBinding(final EcallMessageView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    cancelView = view;
    // Debounced, so rapid repeated taps invoke onViewClicked once until the library's posted reset
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    EcallMessageView target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCancel = null;
    target.btnSave = null;

    // Detaches the listeners that capture target before releasing the kept views.
    cancelView.setOnClickListener(null);
    cancelView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
