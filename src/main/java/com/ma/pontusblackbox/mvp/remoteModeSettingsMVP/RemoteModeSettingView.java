/*
 * Fragment that shows the remote's mode-setting buttons, labels them with the current settings and
 * forwards each tap to the presenter. onCreateView inflates the layout, binds the button fields,
 * creates the presenter and then fills the labels from the shared settings model. Taps pass the
 * base class's click check and are mapped to RemoteBtn enum ordinals, which the presenter encodes
 * into device commands. The binding is released in onDestroyView.
 */
package com.ma.pontusblackbox.mvp.remoteModeSettingsMVP;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ma.pontus.R;
import com.ma.pontus.base.BaseRemoteFragment;
import com.ma.pontus.constants.Constants_Setting;
import com.ma.pontusblackbox.mvp.blackboxsettingMVP.BlackboxSettingModel;

public class RemoteModeSettingView extends BaseRemoteFragment implements RemoteModeSettingMVP.View {

    private String TAG = getClass().getSimpleName();
    /**
     * Settings model from getInstance(), read only to build the button labels.
     */
    BlackboxSettingModel model;
    Unbinder unbinder;
    @BindView(R.id.btn_lcd_onoff)
    LinearLayout btnLcdOnoff;
    @BindView(R.id.btn_secret)
    LinearLayout btnSecret;
    @BindView(R.id.btn_lcd_brightness)
    LinearLayout btnLcdBrightness;
    @BindView(R.id.btn_sdcard)
    LinearLayout btnSdcard;
    @BindView(R.id.btn_rear_camera_brightness)
    LinearLayout btnRearCameraBrightness;
    @BindView(R.id.btn_live)
    ImageView btnLive;
    @BindView(R.id.btn_mode_setting_back)
    ImageView btnModeSettingBack;


    private RemoteModeSettingMVP.Presenter mPresenter;

    public static RemoteModeSettingView newInstance() {
        RemoteModeSettingView fragment = new RemoteModeSettingView();
        return fragment;
    }

    public RemoteModeSettingView() {
        model = BlackboxSettingModel.getInstance();
    }

    /**
     * Back is not handled locally; it is sent to the presenter as the SetModeBack button, so it
     * has no effect while no device is connected.
     */
    @Override
    public void onBackPress() {
        mPresenter.onModeSettingClick(Constants_Setting.RemoteBtn.SetModeBack.ordinal());
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        android.view.View root = inflater.inflate(R.layout.frag_remote_mode_setting, container, false);
        // Binding must precede onShowModeSettings, which writes into the bound LinearLayout
        // fields; the Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, root);

        mPresenter = new RemoteModeSettingPresenter(this);

        onShowModeSettings();

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and click listeners so the destroyed view hierarchy is no longer
        // referenced.
        unbinder.unbind();
    }

    @OnClick({R.id.btn_lcd_onoff, R.id.btn_secret, R.id.btn_lcd_brightness, R.id.btn_sdcard, R.id.btn_rear_camera_brightness, R.id.btn_live, R.id.btn_mode_setting_back})
    public void onViewClicked(android.view.View view) {
        // The base class may veto the tap; when it returns true nothing is sent.
        if(super.onViewClickChecked(view))
            return;

        // Each button maps to one RemoteBtn ordinal, e.g. the secret button sends
        // SetModeSecret.ordinal() and the live icon sends ExitBtn.ordinal().
        switch (view.getId()) {
            case R.id.btn_lcd_onoff:
                mPresenter.onModeSettingClick(Constants_Setting.RemoteBtn.SetModeLCDOff.ordinal());
                break;
            case R.id.btn_secret:
                mPresenter.onModeSettingClick(Constants_Setting.RemoteBtn.SetModeSecret.ordinal());
                break;
            case R.id.btn_lcd_brightness:
                mPresenter.onModeSettingClick(Constants_Setting.RemoteBtn.SetModeLcdBrightness.ordinal());
                break;
            case R.id.btn_sdcard:
                mPresenter.onModeSettingClick(Constants_Setting.RemoteBtn.SetModeSdBtn.ordinal());
                break;
            case R.id.btn_rear_camera_brightness:
                mPresenter.onModeSettingClick(Constants_Setting.RemoteBtn.SetModeRearBrightness.ordinal());
                break;
            case R.id.btn_live:
                mPresenter.onModeSettingClick(Constants_Setting.RemoteBtn.ExitBtn.ordinal());
                break;
            case R.id.btn_mode_setting_back:
                onBackPress();
                break;
        }

    }


    @Override
    public void onShowModeSettings() {
        super.onReceived();

        // An empty string marks an unknown state: a value outside the switch cases leaves it
        // empty, and that button's label is then not updated.
        String lcdOffText = "";
        String cameraBrightnessText = "";
        int lcdOffState = model.getLcdOperation();
        // LCD operation values 0 to 3 map to fixed labels, e.g. 1 gives the one-minute label,
        // while 4 or -1 leaves lcdOffText empty.
        switch (lcdOffState) {
            case 0:
                lcdOffText = "30초";
                break;
            case 1:
                lcdOffText = "1분";
                break;
            case 2:
                lcdOffText = "스크린세이버";
                break;
            case 3:
                lcdOffText = "항상켬";
                break;
        }
        if (!lcdOffText.isEmpty())
            setTopImageDrawable(btnLcdOnoff, R.drawable.selector_btn_lcdoff, "LCD OFF", lcdOffText);

        // Reads getLCDBrightness and labels the LCD brightness button with localized day, night or
        // auto strings for 0, 1 and 2.
        int cameraBrightness = model.getLCDBrightness();
        switch (cameraBrightness) {
            case 0:
                cameraBrightnessText = getString(com.ma.ui.R.string.daytime);
                break;
            case 1:
                cameraBrightnessText = getString(com.ma.ui.R.string.nighttime);
                break;
            case 2:
                cameraBrightnessText = getString(com.ma.ui.R.string.up_auto);
                break;
        }

        if (!cameraBrightnessText.isEmpty())
            setTopImageDrawable(btnLcdBrightness, R.drawable.selector_btn_camera_brightness, "LCD 밝기", cameraBrightnessText);

        // Only 0 shows OFF; any other value shows ON, so this label is always set.
        String secret = model.getSecretMode() == 0
                ? "OFF" : "ON";
        setTopImageDrawable(btnSecret, R.drawable.selector_btn_secret, "시크릿모드", secret);

        String rearBrightness = "";
        int rearBrightnessState = model.getRearBrightness();
        // Rear brightness 0 to 3 shows as steps one to four, e.g. 2 gives the third-step label.
        switch (rearBrightnessState) {
            case 0:
                rearBrightness = "1단계";
                break;
            case 1:
                rearBrightness = "2단계";
                break;
            case 2:
                rearBrightness = "3단계";
                break;
            case 3:
                rearBrightness = "4단계";
                break;
        }
        if (!rearBrightness.isEmpty())
            setTopImageDrawable(btnRearCameraBrightness, R.drawable.selector_btn_camera_brightness, "후방카메라밝기", rearBrightness);

        // Always set with a fixed title and an empty value, independent of the model.
        setTextButtonImage(btnSdcard, R.drawable.selector_btn_sdcard_manager, getString(com.ma.ui.R.string.sdcardmanager), "");
    }

    @Override
    public void setPresenter(RemoteModeSettingMVP.Presenter presenter) {

    }

}
