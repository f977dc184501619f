/*
 * Fragment with the remote system-setting buttons (cut-off timer, low-voltage cut, winter mode,
 * calibration, set time) plus live and back image buttons. onCreateView inflates the layout, binds
 * its views, creates the presenter and draws the button labels from the shared settings model.
 * Each click becomes a Constants_Setting.RemoteBtn ordinal that is handed to the presenter, which
 * sends it over BLE. The toast callbacks display model values through MainActivity.sContext.
 */
package com.ma.pontusblackbox.mvp.remoteSystemSettingsMVP;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ma.pontus.R;
import com.ma.pontus.base.BaseRemoteFragment;
import com.ma.pontus.constants.Constants_Setting;
import com.ma.pontusblackbox.MainActivity;
import com.ma.pontusblackbox.mvp.blackboxsettingMVP.BlackboxSettingModel;

public class RemoteSystemSettingView extends BaseRemoteFragment implements RemoteSystemSettingMVP.View {
    /**
     * Taken from the runtime class name, so a subclass would log under its own name.
     */
    private String TAG = getClass().getSimpleName();
    private RemoteSystemSettingMVP.Presenter mPresenter;
    /**
     * Set when the fragment is constructed, before any view exists, and read again each time the
     * labels are drawn.
     */
    BlackboxSettingModel model = BlackboxSettingModel.getInstance();
    @BindView(R.id.btn_cutoff_setting)
    LinearLayout btnCutoffSetting;
    @BindView(R.id.btn_cut_voltage)
    LinearLayout btnCutVoltage;
    @BindView(R.id.btn_wintermode)
    LinearLayout btnWinterMode;
    @BindView(R.id.btn_settime)
    LinearLayout btnSetTime;
    @BindView(R.id.btn_calibration)
    LinearLayout btnCalibration;
    /**
     * Kept so onDestroyView can release the bindings made in onCreateView.
     */
    Unbinder unbinder;
    @BindView(R.id.btn_live)
    ImageView btnLive;
    @BindView(R.id.btn_system_setting_back)
    ImageView btnSystemSettingBack;

    public static RemoteSystemSettingView newInstance() {
        return new RemoteSystemSettingView();
    }

    @Override
    public void onBackPress() {
        // Back is sent to the device as the SetSysBack ordinal rather than handled locally; the
        // back image button takes this same path.
        mPresenter.onSystemSettingClick(Constants_Setting.RemoteBtn.SetSysBack.ordinal());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_remote_system_setting, container, false);
        // Must run before onShowSystemSettings, which passes the bound button fields to the
        // drawing helpers; reversing the order would hand them null.
        unbinder = ButterKnife.bind(this, view);
        // A fresh presenter on every inflation; setPresenter ignores any presenter supplied from
        // outside, so this is the only one used.
        mPresenter = new RemoteSystemSettingPresenter(this);
        onShowSystemSettings();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding twice throws IllegalStateException, so each bind must be matched by exactly
        // one unbind.
        unbinder.unbind();
    }

    @Override
    public void setPresenter(RemoteSystemSettingMVP.Presenter presenter) {
    }

    @OnClick({R.id.btn_cutoff_setting, R.id.btn_cut_voltage, R.id.btn_wintermode, R.id.btn_settime, R.id.btn_calibration,
              R.id.btn_live, R.id.btn_system_setting_back})
    public void onViewClicked(View view) {
        // The base-class check can consume the click before any ordinal reaches the presenter.
        if (super.onViewClickChecked(view)) return;

        switch (view.getId()) {
            case R.id.btn_cutoff_setting:
                mPresenter.onSystemSettingClick(Constants_Setting.RemoteBtn.SetSysCutTimer.ordinal());

                break;
            case R.id.btn_cut_voltage:
                mPresenter.onSystemSettingClick(Constants_Setting.RemoteBtn.SetSysCutVolt.ordinal());

                break;
            case R.id.btn_wintermode:
                mPresenter.onSystemSettingClick(Constants_Setting.RemoteBtn.SetSysWinterMode.ordinal());

                break;
            case R.id.btn_settime:
                mPresenter.onSystemSettingClick(Constants_Setting.RemoteBtn.SetSysSetTime.ordinal());

                break;
            case R.id.btn_calibration:
                mPresenter.onSystemSettingClick(Constants_Setting.RemoteBtn.SetSysCalibration.ordinal());

                break;
            case R.id.btn_live:
                // The live button leaves the settings screen by sending the ExitBtn ordinal.
                mPresenter.onSystemSettingClick(Constants_Setting.RemoteBtn.ExitBtn.ordinal());

                break;
            case R.id.btn_system_setting_back:
                // Routed through onBackPress so both back paths send the same SetSysBack ordinal.
                onBackPress();

                break;
        }
    }

    @Override
    public void onCutOffClick() {

        // The raw model value is appended with no separator, so a timer code of 2 shows
        // "onCutOffClick2".
        Toast.makeText(MainActivity.sContext, "onCutOffClick" + model.getPowerOffTimer(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCutVolClick() {
        Toast.makeText(MainActivity.sContext, "onCutVolClick" + model.getVoltageMode(), Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onLCDOffClick() {
        Toast.makeText(MainActivity.sContext, "onLCDOffClick" + model.getLcdOperation(), Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onSecretClick() {
        Toast.makeText(MainActivity.sContext, "onSecretClick" + model.getSecretMode(), Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onSetTimeClick() {
        // Unlike the other toast callbacks, this one and onCalibrationClick show no model value.
        Toast.makeText(MainActivity.sContext, "onSetTimeClick", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCalibrationClick() {
        Toast.makeText(MainActivity.sContext, "onCalibrationClick", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onShowSystemSettings() {
        // The base-class hook runs before any label is drawn.
        super.onReceived();
        {
            String title = "차단시간설정";
            String data = "";
            // Timer codes 1 to 4 map to 6H, 12H, 24H and 48H; any other code leaves data empty.
            switch (model.getPowerOffTimer()) {
                case 1:
                    data = "6H";
                    break;
                case 2:
                    data = "12H";

                    break;
                case 3:
                    data = "24H";

                    break;
                case 4:
                    data = "48H";

                    break;
            }
            boolean isEnable = data.isEmpty() ? false : true;
            // With empty data the button is not redrawn and keeps whatever it showed before.
            if(isEnable == true)
                setTopImageDrawable(btnCutoffSetting, R.drawable.selector_btn_cutoff, title, data, true);
        }
        {
            String title = "저전압설정";
            String data = "";
            // The base-class helper combines the voltage mode with the parking-mode block into a
            // double.
            double vol = getVoltageRange(model.getVoltageMode(),  model.getParkingModeBlock());

            // A result of 0 shows "OFF"; otherwise double concatenation gives, for example, 12 →
            // "12.0V". Either way data is non-empty, so this button is always redrawn.
            data = vol == 0 ? "OFF" : vol + "V";
            boolean isEnable = data.isEmpty() ? false : true;
            if(isEnable == true)
                setTopImageDrawable(btnCutVoltage, R.drawable.selector_btn_cut_voltage, title, data, true);
        }
        {
            String title = "동절기모드";
            String data = "";
            // Only 0 (OFF) and 1 (ON) are labelled; any other value leaves the button as it was.
            switch (model.getWinterMode()) {
                case 0:
                    data = "OFF";
                    break;
                case 1:
                    data = "ON";

                    break;
            }
            boolean isEnable = data.isEmpty() ? false : true;
            if(isEnable == true)
                setTopImageDrawable(btnWinterMode, R.drawable.selector_btn_wintermode, title, data, true);
        }
        {
            String title = "터치보정";
            String data = "";
            // Calibration and set time have no value text; they differ only in the final flag,
            // true here and false for set time.
            setTextButtonImage(btnCalibration, R.drawable.selector_btn_calbration, title, data, true);
        }
        {
            String title = "시간설정";
            String data = "";
            setTextButtonImage(btnSetTime, R.drawable.selector_btn_settime, title, data, false);
        }

    }
}
