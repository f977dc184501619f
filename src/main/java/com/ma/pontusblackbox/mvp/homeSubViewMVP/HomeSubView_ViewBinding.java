/*
 * Connects the fragment's bound fields and click handling to the views of its inflated layout. The
 * constructor looks up each view by id and assigns it to the matching HomeSubView field. For
 * clickable views it also installs a listener that forwards to onViewClicked. unbind reverses this
 * by nulling the fields and removing the listeners. HomeSubView obtains an instance through
 * ButterKnife.bind in onCreateView and calls unbind in onDestroyView, so the fields are usable
 * only between those two calls.
 */
package com.ma.pontusblackbox.mvp.homeSubViewMVP;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ma.pontus.R;

public class HomeSubView_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind; a null value marks the bindings as already released.
   */
  private HomeSubView target;

  /**
   * Views that received click listeners, kept so unbind can remove each listener again;
   * btnSubBackClick has no matching field on the fragment.
   */
  private View viewImprintClick;
  private View viewLegalClick;
  private View viewSoftwareClick;
  private View appVersionClick;
  private View btnManualClick;
  private View btnFwUpdateClick;
  private View tvTermsOfUsesClick;
  private View tvPrivacyClick;
  private View tvLicenseClick;
  private View btnSubBackClick;

  public HomeSubView_ViewBinding(final HomeSubView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, with the given description in the
    // message, when the id is absent from the layout or the view has another type, so each of
    // these views must exist in the layout.
    target.contentFrame = Utils.findRequiredViewAsType(source, R.id.contentFrame, "field 'contentFrame'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.viewImprint, "field 'viewImprint' and method 'onViewClicked'");
    target.viewImprint = Utils.castView(view, R.id.viewImprint, "field 'viewImprint'", TextView.class);
    viewImprintClick = view;
    // DebouncingOnClickListener ignores a second click that arrives before the main thread has
    // finished with the first, so a fast double tap normally reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewLegal, "field 'viewLegal' and method 'onViewClicked'");
    target.viewLegal = Utils.castView(view, R.id.viewLegal, "field 'viewLegal'", TextView.class);
    viewLegalClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewSoftware, "field 'viewSoftware' and method 'onViewClicked'");
    target.viewSoftware = Utils.castView(view, R.id.viewSoftware, "field 'viewSoftware'", TextView.class);
    viewSoftwareClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Containers and plain text fields get no listener and are only assigned to the fragment.
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", LinearLayout.class);
    target.layImprint = Utils.findRequiredViewAsType(source, R.id.lay_Imprint, "field 'layImprint'", RelativeLayout.class);
    target.layLegal = Utils.findRequiredViewAsType(source, R.id.lay_Legal, "field 'layLegal'", RelativeLayout.class);
    target.laySoftware = Utils.findRequiredViewAsType(source, R.id.lay_Software, "field 'laySoftware'", LinearLayout.class);
    // Taps on the version text feed the counter in onViewClicked that shows the full app version
    // after 20 taps.
    view = Utils.findRequiredView(source, R.id.app_version, "field 'appVersion' and method 'onViewClicked'");
    target.appVersion = Utils.castView(view, R.id.app_version, "field 'appVersion'", TextView.class);
    appVersionClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.blackboxVersion = Utils.findRequiredViewAsType(source, R.id.blackbox_version, "field 'blackboxVersion'", TextView.class);
    target.appUI = Utils.findRequiredViewAsType(source, R.id.app_UI, "field 'appUI'", TextView.class);
    target.appBLE = Utils.findRequiredViewAsType(source, R.id.app_BLE, "field 'appBLE'", TextView.class);
    target.appLIN = Utils.findRequiredViewAsType(source, R.id.app_LIN, "field 'appLIN'", TextView.class);
    target.textNote = Utils.findRequiredViewAsType(source, R.id.text_note, "field 'textNote'", TextView.class);
    // This button has two handlers: on each debounced tap, onViewClicked(View) runs first and then
    // the no-argument onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_manual, "field 'btnManual', method 'onViewClicked', and method 'onViewClicked'");
    target.btnManual = Utils.castView(view, R.id.btn_manual, "field 'btnManual'", Button.class);
    btnManualClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fwUpdate, "field 'btnFwUpdate' and method 'onViewClicked'");
    target.btnFwUpdate = Utils.castView(view, R.id.btn_fwUpdate, "field 'btnFwUpdate'", Button.class);
    btnFwUpdateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.appOBDII = Utils.findRequiredViewAsType(source, R.id.app_OBDII, "field 'appOBDII'", TextView.class);
    target.appMCAN = Utils.findRequiredViewAsType(source, R.id.app_MCAN, "field 'appMCAN'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_terms_of_uses, "field 'tvTermsOfUses' and method 'onViewClicked'");
    target.tvTermsOfUses = Utils.castView(view, R.id.tv_terms_of_uses, "field 'tvTermsOfUses'", TextView.class);
    tvTermsOfUsesClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "field 'tvPrivacy' and method 'onViewClicked'");
    target.tvPrivacy = Utils.castView(view, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
    tvPrivacyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_license, "field 'tvLicense' and method 'onViewClicked'");
    target.tvLicense = Utils.castView(view, R.id.tv_license, "field 'tvLicense'", TextView.class);
    tvLicenseClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtSubName = Utils.findRequiredViewAsType(source, R.id.txt_sub_name, "field 'txtSubName'", TextView.class);
    target.flImprint = Utils.findRequiredViewAsType(source, R.id.fl_ImPrintItem, "field 'flImprint'", FrameLayout.class);
    target.scrollViewLegal = Utils.findRequiredViewAsType(source, R.id.scrollViewLegal, "field 'scrollViewLegal'", ScrollView.class);
    target.flLegal = Utils.findRequiredViewAsType(source, R.id.fl_Legal, "field 'flLegal'", FrameLayout.class);
    // The back button is looked up only to attach a listener; no fragment field holds it.
    view = Utils.findRequiredView(source, R.id.btn_sub_back, "method 'onViewClicked'");
    btnSubBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind twice throws IllegalStateException because the first call has already cleared
    // target.
    HomeSubView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, fragment code that touches these fields gets null, which is why HomeSubView
    // checks btnFwUpdate before restoring it in its delayed callback.
    target.contentFrame = null;
    target.viewImprint = null;
    target.viewLegal = null;
    target.viewSoftware = null;
    target.bottomBar = null;
    target.layImprint = null;
    target.layLegal = null;
    target.laySoftware = null;
    target.appVersion = null;
    target.blackboxVersion = null;
    target.appUI = null;
    target.appBLE = null;
    target.appLIN = null;
    target.textNote = null;
    target.btnManual = null;
    target.btnFwUpdate = null;
    target.appOBDII = null;
    target.appMCAN = null;
    target.tvTermsOfUses = null;
    target.tvPrivacy = null;
    target.tvLicense = null;
    target.txtSubName = null;
    target.flImprint = null;
    target.scrollViewLegal = null;
    target.flLegal = null;

    // Removing the listeners drops their references to the fragment, so these views no longer call
    // into it after unbind.
    viewImprintClick.setOnClickListener(null);
    viewImprintClick = null;
    viewLegalClick.setOnClickListener(null);
    viewLegalClick = null;
    viewSoftwareClick.setOnClickListener(null);
    viewSoftwareClick = null;
    appVersionClick.setOnClickListener(null);
    appVersionClick = null;
    btnManualClick.setOnClickListener(null);
    btnManualClick = null;
    btnFwUpdateClick.setOnClickListener(null);
    btnFwUpdateClick = null;
    tvTermsOfUsesClick.setOnClickListener(null);
    tvTermsOfUsesClick = null;
    tvPrivacyClick.setOnClickListener(null);
    tvPrivacyClick = null;
    tvLicenseClick.setOnClickListener(null);
    tvLicenseClick = null;
    btnSubBackClick.setOnClickListener(null);
    btnSubBackClick = null;
  }
}
