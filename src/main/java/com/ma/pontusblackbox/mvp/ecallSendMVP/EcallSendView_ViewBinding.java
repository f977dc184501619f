package com.ma.pontusblackbox.mvp.ecallSendMVP;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ma.pontus.R;

/**
 * Finds the back icon and three text views in the inflated send layout, stores them in the
 * fragment's fields, and sends back-icon clicks to onViewClicked through a debouncing listener.
 * The back icon is also kept in a field so unbind can remove its listener and clear the fragment's
 * fields. Each instance may be unbound only once.
 */
public class EcallSendView_ViewBinding implements Unbinder {
  private EcallSendView target;

  /**
   * Held only so unbind can remove the back icon's listener.
   */
  private View view7f08008a;

  public EcallSendView_ViewBinding(final EcallSendView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_ecall_back, "field 'btnEcallBack' and method 'onViewClicked'");
    target.btnEcallBack = Utils.castView(view, R.id.btn_ecall_back, "field 'btnEcallBack'", ImageView.class);
    view7f08008a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.txtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.txt_phone_number, "field 'txtPhoneNumber'", TextView.class);
    target.txtPhoneMessage = Utils.findRequiredViewAsType(source, R.id.txt_phone_message, "field 'txtPhoneMessage'", TextView.class);
    target.btnEcallSend = Utils.findRequiredViewAsType(source, R.id.btn_ecall_send, "field 'btnEcallSend'", TextView.class);
  }

  @Override
  public void unbind() {
    EcallSendView target = this.target;
    // A second unbind fails here, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnEcallBack = null;
    target.txtPhoneNumber = null;
    target.txtPhoneMessage = null;
    target.btnEcallSend = null;

    view7f08008a.setOnClickListener(null);
    view7f08008a = null;
  }
}
