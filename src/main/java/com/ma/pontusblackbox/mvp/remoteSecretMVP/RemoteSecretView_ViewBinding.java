/*
 * Connects RemoteSecretView's annotated fields and its onViewClicked handler to the views of an
 * inflated layout, and undoes that link. ButterKnife.bind in RemoteSecretView builds this class
 * and returns it as the Unbinder that onDestroyView releases. The constructor looks up each
 * required view, checks its type and stores it in the target field. For the fifteen buttons it
 * also keeps the view in a private field here and attaches a click listener. unbind reverses this
 * by nulling the target's nineteen fields and removing each stored listener, and it may run only
 * once.
 */
package com.ma.pontusblackbox.mvp.remoteSecretMVP;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ma.pontus.R;

public class RemoteSecretView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a second call.
   */
  private RemoteSecretView target;

  /**
   * Holds the btn_live view so unbind can remove its listener after the target's own field is
   * nulled.
   */
  private View view2131230876;

  /**
   * Holds the btn_secret_back view for the same listener removal; each following field holds one
   * more button, as assigned in the constructor.
   */
  private View view2131230925;

  private View view2131230855;

  private View view2131230887;

  private View view2131230890;

  private View view2131230889;

  private View view2131230888;

  private View view2131230893;

  private View view2131230892;

  private View view2131230891;

  private View view2131230895;

  private View view2131230894;

  private View view2131230886;

  private View view2131230927;

  private View view2131230926;

  /**
   * source is the inflated root, and every lookup is required, so a layout that lacks any of these
   * ids, or holds a view of another type, makes binding fail before the fragment uses it.
   */
  public RemoteSecretView_ViewBinding(final RemoteSecretView target, View source) {
    this.target = target;

    // One local is reused for each clickable view, and its value is copied to a private field
    // before the next lookup overwrites it.
    View view;
    // The description string only appears in the error raised when the id is absent.
    view = Utils.findRequiredView(source, R.id.btn_live, "field 'btnLive' and method 'onViewClicked'");
    target.btnLive = Utils.castView(view, R.id.btn_live, "field 'btnLive'", ImageView.class);
    view2131230876 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click has
    // been processed, then passes the clicked view on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_secret_back, "field 'btnSecretBack' and method 'onViewClicked'");
    target.btnSecretBack = Utils.castView(view, R.id.btn_secret_back, "field 'btnSecretBack'", ImageView.class);
    view2131230925 = view;
    // Same wiring for the back arrow; onViewClicked sends it through onBackPress.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'onViewClicked'");
    target.btnClear = Utils.castView(view, R.id.btn_clear, "field 'btnClear'", TextView.class);
    view2131230855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The digit buttons are wired in the order 1 to 9, then 0. The order has no effect on
    // behaviour, because each listener passes on the view that was clicked.
    view = Utils.findRequiredView(source, R.id.btn_num_1, "field 'btnNum1' and method 'onViewClicked'");
    target.btnNum1 = Utils.castView(view, R.id.btn_num_1, "field 'btnNum1'", TextView.class);
    view2131230887 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The stored-field names are not in digit order: btn_num_2 goes to view2131230890 and
    // btn_num_3 to view2131230889, and unbind must clear the same fields the constructor filled.
    view = Utils.findRequiredView(source, R.id.btn_num_2, "field 'btnNum2' and method 'onViewClicked'");
    target.btnNum2 = Utils.castView(view, R.id.btn_num_2, "field 'btnNum2'", TextView.class);
    view2131230890 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_num_3, "field 'btnNum3' and method 'onViewClicked'");
    target.btnNum3 = Utils.castView(view, R.id.btn_num_3, "field 'btnNum3'", TextView.class);
    view2131230889 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_num_4, "field 'btnNum4' and method 'onViewClicked'");
    target.btnNum4 = Utils.castView(view, R.id.btn_num_4, "field 'btnNum4'", TextView.class);
    view2131230888 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_num_5, "field 'btnNum5' and method 'onViewClicked'");
    target.btnNum5 = Utils.castView(view, R.id.btn_num_5, "field 'btnNum5'", TextView.class);
    view2131230893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_num_6, "field 'btnNum6' and method 'onViewClicked'");
    target.btnNum6 = Utils.castView(view, R.id.btn_num_6, "field 'btnNum6'", TextView.class);
    view2131230892 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_num_7, "field 'btnNum7' and method 'onViewClicked'");
    target.btnNum7 = Utils.castView(view, R.id.btn_num_7, "field 'btnNum7'", TextView.class);
    view2131230891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_num_8, "field 'btnNum8' and method 'onViewClicked'");
    target.btnNum8 = Utils.castView(view, R.id.btn_num_8, "field 'btnNum8'", TextView.class);
    view2131230895 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_num_9, "field 'btnNum9' and method 'onViewClicked'");
    target.btnNum9 = Utils.castView(view, R.id.btn_num_9, "field 'btnNum9'", TextView.class);
    view2131230894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_num_0, "field 'btnNum0' and method 'onViewClicked'");
    target.btnNum0 = Utils.castView(view, R.id.btn_num_0, "field 'btnNum0'", TextView.class);
    view2131230886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The four password boxes are display-only: they get no listener and no private field, so
    // unbind only nulls them on the target.
    target.txtPassword_1 = Utils.findRequiredViewAsType(source, R.id.txt_password_1, "field 'txtPassword_1'", TextView.class);
    target.txtPassword_2 = Utils.findRequiredViewAsType(source, R.id.txt_password_2, "field 'txtPassword_2'", TextView.class);
    target.txtPassword_3 = Utils.findRequiredViewAsType(source, R.id.txt_password_3, "field 'txtPassword_3'", TextView.class);
    target.txtPassword_4 = Utils.findRequiredViewAsType(source, R.id.txt_password_4, "field 'txtPassword_4'", TextView.class);
    // Yes and No are wired last; onViewClicked maps them to SecretConfirm and SecretCancel.
    view = Utils.findRequiredView(source, R.id.btn_secret_yes, "field 'btnSecretYes' and method 'onViewClicked'");
    target.btnSecretYes = Utils.castView(view, R.id.btn_secret_yes, "field 'btnSecretYes'", TextView.class);
    view2131230927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_secret_no, "field 'btnSecretNo' and method 'onViewClicked'");
    target.btnSecretNo = Utils.castView(view, R.id.btn_secret_no, "field 'btnSecretNo'", TextView.class);
    view2131230926 = view;
    // Last of the fifteen listeners. A button added to the layout and to onViewClicked also needs
    // its own lookup, field and listener here, plus matching lines in unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Nulls this.target before clearing anything, so a second call hits the check and throws
   * IllegalStateException instead of touching the detached views.
   */
  @Override
  public void unbind() {
    RemoteSecretView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields drops its references to the destroyed view tree, so the fragment
    // must not touch them after onDestroyView.
    target.btnLive = null;
    target.btnSecretBack = null;
    target.btnClear = null;
    target.btnNum1 = null;
    target.btnNum2 = null;
    target.btnNum3 = null;
    target.btnNum4 = null;
    target.btnNum5 = null;
    target.btnNum6 = null;
    target.btnNum7 = null;
    target.btnNum8 = null;
    target.btnNum9 = null;
    target.btnNum0 = null;
    target.txtPassword_1 = null;
    target.txtPassword_2 = null;
    target.txtPassword_3 = null;
    target.txtPassword_4 = null;
    target.btnSecretYes = null;
    target.btnSecretNo = null;

    // Listeners are removed through the fields kept here, since the target's copies were just
    // nulled; each listener holds the fragment, so removing it lets the views release it.
    view2131230876.setOnClickListener(null);
    view2131230876 = null;
    view2131230925.setOnClickListener(null);
    view2131230925 = null;
    view2131230855.setOnClickListener(null);
    view2131230855 = null;
    view2131230887.setOnClickListener(null);
    view2131230887 = null;
    view2131230890.setOnClickListener(null);
    view2131230890 = null;
    view2131230889.setOnClickListener(null);
    view2131230889 = null;
    view2131230888.setOnClickListener(null);
    view2131230888 = null;
    view2131230893.setOnClickListener(null);
    view2131230893 = null;
    view2131230892.setOnClickListener(null);
    view2131230892 = null;
    view2131230891.setOnClickListener(null);
    view2131230891 = null;
    view2131230895.setOnClickListener(null);
    view2131230895 = null;
    view2131230894.setOnClickListener(null);
    view2131230894 = null;
    view2131230886.setOnClickListener(null);
    view2131230886 = null;
    view2131230927.setOnClickListener(null);
    view2131230927 = null;
    view2131230926.setOnClickListener(null);
    view2131230926 = null;
  }
}
