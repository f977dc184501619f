/*
 * Shows one of three info panels (imprint, legal texts or software versions) inside a fragment,
 * and hands business actions to a HomeSubViewMvp presenter. newInstance stores the panel number in
 * the arguments. onCreateView then creates the presenter, binds the views and runs initView, which
 * asks the presenter for data, resets every panel with setDefault and shows the chosen one with
 * checkView. Imprint and legal content are views taken from SubWebViewSupporter, attached to and
 * detached from local frames as tabs change. The presenter pushes version texts and the
 * firmware-button state back through the View setters, and can lock the whole screen for a time
 * with blockViewForMillis.
 */
package com.ma.pontusblackbox.mvp.homeSubViewMVP;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.common.base.Preconditions;
import com.ma.pontus.MvpSwitcher;
import com.ma.pontus.R;
import com.ma.pontus.base.BaseFragment;
import com.ma.pontus.eventlisteners.BleListener;
import com.ma.pontusblackbox.MainActivity;
import com.ma.pontusblackbox.mvp.blackboxsettingMVP.BlackboxSettingModel;

import java.util.ArrayList;

public class HomeSubView extends BaseFragment implements HomeSubViewMvp.View {


    /**
     * Stores the panel number under the "homeSubView" key that onCreateView reads back: 1 opens
     * imprint, 2 opens the legal texts and any other value opens the software panel.
     */
    public static HomeSubView newInstance(int assignView) {

        Bundle args = new Bundle();
        args.putInt("homeSubView", assignView);

        HomeSubView fragment = new HomeSubView();
        fragment.setArguments(args);
        return fragment;
    }


    @BindView(R.id.contentFrame)
    FrameLayout contentFrame;
    @BindView(R.id.viewImprint)
    TextView viewImprint;
    @BindView(R.id.viewLegal)
    TextView viewLegal;
    @BindView(R.id.viewSoftware)
    TextView viewSoftware;

    /**
     * Settings model from which setTextMicom reads the blackbox version.
     */
    BlackboxSettingModel model = BlackboxSettingModel.getInstance();

    @BindView(R.id.bottom_bar)
    LinearLayout bottomBar;
    @BindView(R.id.lay_Imprint)
    RelativeLayout layImprint;
    @BindView(R.id.lay_Legal)
    RelativeLayout layLegal;
    @BindView(R.id.lay_Software)
    LinearLayout laySoftware;
    @BindView(R.id.app_version)
    TextView appVersion;
    @BindView(R.id.blackbox_version)
    TextView blackboxVersion;
    @BindView(R.id.app_UI)
    TextView appUI;
    @BindView(R.id.app_BLE)
    TextView appBLE;
    @BindView(R.id.app_LIN)
    TextView appLIN;
    @BindView(R.id.text_note)
    TextView textNote;

    @BindView(R.id.btn_manual)
    Button btnManual;
    @BindView(R.id.btn_fwUpdate)
    Button btnFwUpdate;
    @BindView(R.id.app_OBDII)
    TextView appOBDII;
    @BindView(R.id.app_MCAN)
    TextView appMCAN;
    @BindView(R.id.tv_terms_of_uses)
    TextView tvTermsOfUses;
    @BindView(R.id.tv_privacy)
    TextView tvPrivacy;
    @BindView(R.id.tv_license)
    TextView tvLicense;
    @BindView(R.id.txt_sub_name)
    TextView txtSubName;

    @BindView(R.id.fl_ImPrintItem)
    FrameLayout flImprint;
    @BindView(R.id.scrollViewLegal)
    ScrollView scrollViewLegal;
    @BindView(R.id.fl_Legal)
    FrameLayout flLegal;

    /**
     * Panel number read from the arguments in onCreateView and passed to checkView.
     */
    private int assignView;
    // Last enabled state requested for btnFwUpdate, restored after blockViewForMillis.
    private boolean fwUpdateBtnEnabled = true;

    private HomeSubViewPresenter homeSubViewPresenter;
    private HomeSubViewMvp.Presenter mPresenter;
    /**
     * Filled by loadData; created in initView before setupData so the presenter can already push
     * items during setup.
     */
    private ArrayList<String> dataItemList;
    /**
     * The inflated root, kept so blockViewForMillis can disable and later re-enable every view
     * beneath it.
     */
    private ViewGroup rootViewGroup = null;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_home_subview, container, false);
        mPresenter = new HomeSubViewPresenter(this);
        // Arguments exist only when the fragment is made through newInstance, so creating it
        // another way fails here; a bundle without the key yields 0, which shows the software
        // panel.
        assignView = getArguments().getInt("homeSubView");
        // Binding must come before initView, which reads and changes the bound views.
        unbinder = ButterKnife.bind(this, view);
        initView();
        rootViewGroup = (ViewGroup) view;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the presenter on every resume, not only the first one.
        mPresenter.start();
    }

    private void initView() {
        dataItemList = new ArrayList<>();
        mPresenter.setupData();
        // setDefault hides all panels and clears the tab selection, so checkView leaves only the
        // chosen panel visible.
        setDefault();
        checkView(assignView);
        mPresenter.updateSoftwareView();
    }

    private void checkView(int assignView) {
        // Each branch sets the header icon and text, shows its panel and marks its tab selected;
        // value 3 from the software tab and any unknown value both land in the else branch.
        if (assignView == 1) {
            Drawable imgImprint = AppCompatResources.getDrawable(getContext(), R.drawable.img_imprint);
            txtSubName.setCompoundDrawablesWithIntrinsicBounds(imgImprint, null, null, null);
            txtSubName.setText("상표");
            layImprint.setVisibility(View.VISIBLE);
            viewImprint.setSelected(true);
            // setDefault has just detached the imprint view from flImprint, so adding it again
            // here does not find it already in this frame.
            loadImprintContent();
        } else if (assignView == 2) {
            Drawable imgLegal = AppCompatResources.getDrawable(getContext(), R.drawable.img_legal);
            txtSubName.setCompoundDrawablesWithIntrinsicBounds(imgLegal, null, null, null);
            txtSubName.setText("이용 약관");
            layLegal.setVisibility(View.VISIBLE);
            viewLegal.setSelected(true);
            loadTermsOfUseContent();
        } else {
            Drawable imgInfo = AppCompatResources.getDrawable(getContext(), R.drawable.img_info);
            txtSubName.setCompoundDrawablesWithIntrinsicBounds(imgInfo, null, null, null);
            txtSubName.setText(getString(com.ma.ui.R.string.up_software));
            laySoftware.setVisibility(View.VISIBLE);
            viewSoftware.setSelected(true);
        }
    }
    private void loadImprintContent(){
        // Adding comes first because addView gives the child default layout params when it has
        // none, so getLayoutParams below returns non-null; the height is then set to WRAP_CONTENT
        // so the content takes its own height.
        flImprint.addView(SubWebViewSupporter.getImprintContentView());
        ViewGroup.LayoutParams params = SubWebViewSupporter.getImprintContentView().getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        SubWebViewSupporter.getImprintContentView().setLayoutParams(params);
    }
    private void loadTermsOfUseContent(){
        // Clears all three legal views from flLegal first so only one document is attached at a
        // time, then marks this tab selected.
        setDefaulLegal();
        tvTermsOfUses.setSelected(true);
        flLegal.addView(SubWebViewSupporter.getTermsOfUseContentView());
        ViewGroup.LayoutParams params = SubWebViewSupporter.getTermsOfUseContentView().getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        SubWebViewSupporter.getTermsOfUseContentView().setLayoutParams(params);
    }
    private void loadPrivacyContent(){
        setDefaulLegal();
        tvPrivacy.setSelected(true);
        flLegal.addView(SubWebViewSupporter.getPrivacyContentView());
        ViewGroup.LayoutParams params = SubWebViewSupporter.getPrivacyContentView().getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        SubWebViewSupporter.getPrivacyContentView().setLayoutParams(params);
    }
    private void loadLicenseContent(){
        setDefaulLegal();
        tvLicense.setSelected(true);
        flLegal.addView(SubWebViewSupporter.getLincenseContentView());
        ViewGroup.LayoutParams params = SubWebViewSupporter.getLincenseContentView().getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        SubWebViewSupporter.getLincenseContentView().setLayoutParams(params);
    }

    private void setDefault() {
        viewImprint.setSelected(false);
        viewLegal.setSelected(false);
        viewSoftware.setSelected(false);
        layImprint.setVisibility(View.GONE);
        layLegal.setVisibility(View.GONE);
        laySoftware.setVisibility(View.GONE);
        setDefaulLegal();
        // After the reset the terms-of-use tab stays marked as the default legal tab, matching
        // what loadTermsOfUseContent shows when the legal panel opens.
        tvTermsOfUses.setSelected(true);
        flImprint.removeView(SubWebViewSupporter.getImprintContentView());
    }

    @Override
    public void onDestroyView() {
        // Detaches the content views while flImprint and flLegal are still bound; unbind below
        // sets those fields to null, so this must run first.
        flImprint.removeView(SubWebViewSupporter.getImprintContentView());
        flLegal.removeView(SubWebViewSupporter.getTermsOfUseContentView());
        flLegal.removeView(SubWebViewSupporter.getPrivacyContentView());
        flLegal.removeView(SubWebViewSupporter.getLincenseContentView());

        super.onDestroyView();
        unbinder.unbind();
        BleListener.getInstance().setCurrentPresenter(null);
    }

    @Override
    public void onBackPress() {
        mPresenter.onHomeBack();
    }

    @Override
    public void setPresenter(HomeSubViewMvp.Presenter presenter) {
        // Replaces the presenter created in onCreateView; a null argument makes checkNotNull throw
        // NullPointerException.
        this.mPresenter = Preconditions.checkNotNull(presenter);
    }

    private void setEnableBtnConfirm() {
        // Records the requested state before changing the button, so blockViewForMillis can
        // restore it after it re-enables every view.
        fwUpdateBtnEnabled = true;
        btnFwUpdate.setEnabled(true);
        btnFwUpdate.setBackgroundResource(com.ma.ui.R.drawable.selector_btn_main);
        btnFwUpdate.setTextColor(getResources().getColor(com.ma.ui.R.color.white));
    }

    private void setDisableBtnConfirm() {
        fwUpdateBtnEnabled = false;
        btnFwUpdate.setEnabled(false);
        btnFwUpdate.setBackgroundResource(com.ma.ui.R.drawable.selector_btn_sub);
        btnFwUpdate.setTextColor(getResources().getColor(com.ma.ui.R.color.color_text_btnSub));
    }

    @OnClick({R.id.viewImprint, R.id.viewLegal, R.id.viewSoftware, R.id.btn_manual, R.id.btn_fwUpdate, R.id.btn_sub_back, R.id.tv_terms_of_uses, R.id.tv_privacy, R.id.tv_license, R.id.app_version})
    public void onViewClicked(View view) {
        // While the presenter reports an upload just started, every click handled here is ignored,
        // including back and tab changes.
        if (mPresenter.haveJustStartedUploading()) {
            return;
        }

        switch (view.getId()) {
            case R.id.app_version:
                // Case versioncount > 0 decrement versioncount;
                // If new versioncount == 0, show a toast, reset counter;
                 if(showVersionToastCount > 0)
                 {
                     // Example: the counter starts at 20, so the 20th tap on the version text
                     // brings it to 0, shows the full version and resets it to 20; the next toast
                     // needs another 20 taps. The count lives in this fragment instance, so
                     // recreating the fragment starts it over.
                     showVersionToastCount--;
                     if(showVersionToastCount == 0)
                     {
                         // The cast relies on the presenter being a HomeSubViewPresenter as
                         // created in onCreateView; a presenter of another type passed to
                         // setPresenter would throw ClassCastException here.
                         HomeSubViewPresenter homeSubViewPresenter = (HomeSubViewPresenter) mPresenter;
                         String fullAppVersion = homeSubViewPresenter.getFullAppVersion();
                         Toast.makeText(getContext(), "Phone App Version " + fullAppVersion, Toast.LENGTH_SHORT).show();
                         showVersionToastCount = 20;
                     }
                 }
                break;
            case R.id.viewImprint:
                // setDefault before checkView hides the previous panel and detaches its content,
                // so switching tabs never leaves two panels showing.
                setDefault();
                checkView(1);
                break;
            case R.id.viewLegal:
                setDefault();
                checkView(2);
                break;
            case R.id.viewSoftware:
                setDefault();
                checkView(3);

                break;
            case R.id.btn_manual:
                mPresenter.onClickManualBtn();
                break;
            case R.id.btn_fwUpdate:
                mPresenter.onClickFwUpdateBtn();
                break;
            case R.id.btn_sub_back:
                MvpSwitcher.getInstance().goHomeView();
                break;
            case R.id.tv_terms_of_uses:
                // Tapping a legal tab again detaches the current document, scrolls to the top and
                // attaches the chosen one.
                loadTermsOfUseContent();
                break;
            case R.id.tv_privacy:
                loadPrivacyContent();
                break;
            case R.id.tv_license:
                loadLicenseContent();
                break;

        }
    }

    private void setDefaulLegal() {
        // removeView does nothing for a view that is not a child of flLegal, so all three are
        // removed whichever one is showing.
        flLegal.removeView(SubWebViewSupporter.getTermsOfUseContentView());
        flLegal.removeView(SubWebViewSupporter.getPrivacyContentView());
        flLegal.removeView(SubWebViewSupporter.getLincenseContentView());
        // scroll the legal text back to the top
        scrollViewLegal.fullScroll(View.FOCUS_UP);
        tvTermsOfUses.setSelected(false);
        tvPrivacy.setSelected(false);
        tvLicense.setSelected(false);
    }

    @Override
    public void setTextPhoneAppVersion(String _value) {
        appVersion.setText(_value);
    }

    @Override
    public void setTextUI(String _value) {
        appUI.setText(_value);
    }

    @Override
    public void setTextBLE(String _value) {
        appBLE.setText(_value);
    }

    @Override
    public void setTextLIN(String _value) {
        appLIN.setText(_value);
    }

    @Override
    public void setTextMicom(String _value) {
        // Text comes from the settings model rather than the argument; a model version of 2.1
        // shows as V2.1.
        blackboxVersion.setText("V" + model.getModelVersion());
    }

    @Override
    public void setTextNote(String _value) {
        textNote.setText(_value);
    }

    @Override
    public void setTextOBD_II(String _value) {
        appOBDII.setText(_value);
    }

    @Override
    public void setTextMCan(String _value) {
        appMCAN.setText(_value);
    }

    @Override
    public void setEnable_FWUpdate_Btn(Boolean _value) {
        if (_value) {
            setEnableBtnConfirm();
        } else {
            setDisableBtnConfirm();
        }
    }

    @Override
    public void setEnable_Manual_Btn(Boolean _value) {

    }

    @Override
    public void loadData(ArrayList<String> dataItemList) {
        // Appends rather than replaces, so calling it twice keeps earlier items and any
        // duplicates.
        this.dataItemList.addAll(dataItemList);
    }

    @Override
    public void blockViewForMillis(int _millis) {
        // Disables every descendant of the root; the root view itself keeps its enabled state.
        enableDisableViewGroup(rootViewGroup, false);

        MainActivity.sHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rootViewGroup != null) {

                    // Re-enabling turns on every view including btnFwUpdate, so its recorded state
                    // is applied right after to keep it disabled when the presenter asked for
                    // that.
                    enableDisableViewGroup(rootViewGroup, true);
                    // The callback can run after onDestroyView, when unbind has already set
                    // btnFwUpdate to null.
                    if (btnFwUpdate != null) {
                        btnFwUpdate.setEnabled(fwUpdateBtnEnabled);
                    }
                }
            }
        }, _millis);
    }

    /**
     * Walks the children depth first. When disabling, focus is removed before the view is
     * disabled; when enabling, every child is made focusable after enabling, whatever its
     * focusable state was before.
     */
    private static void enableDisableViewGroup(ViewGroup viewGroup, boolean enabled) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = viewGroup.getChildAt(i);
            if (!enabled) view.setFocusable(false);
            view.setEnabled(enabled);
            if (enabled) view.setFocusable(true);
            if (view instanceof ViewGroup) {
                enableDisableViewGroup((ViewGroup) view, enabled);
            }
        }
    }

    private int showVersionToastCount = 20; // when it counts down to 0, the version toast is shown

    /**
     * Also bound to btn_manual; the binding calls it after onViewClicked(View) on each tap, and it
     * does nothing.
     */
    @OnClick(R.id.btn_manual)
    public void onViewClicked() {
    }
}
