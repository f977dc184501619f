/*
 * Shows a remote-control screen of eight buttons and turns each tap into a
 * Constants_Setting.RemoteBtn ordinal that is handed to a RemotePresenter. onCreateView inflates
 * the layout, binds the button fields through ButterKnife, creates the presenter and then fills
 * the button images and labels, so the fields and mPresenter are only usable after it has run. The
 * weather button shows an image and rainfall figure taken from WeatherInfoCollector, or a default
 * image when no weather is known. onDestroyView releases the bindings once.
 */
package com.ma.pontusblackbox.mvp.remoteMVP;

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
import com.ma.pontus.util.Log;
import com.ma.pontusblackbox.weather.WeatherInfo;
import com.ma.pontusblackbox.weather.WeatherInfoCollector;

public class RemoteControlView extends BaseRemoteFragment implements RemoteMVP.View {

    private static final String TAG = "RemoteControlView";
    /**
     * Prepended to every click log message.
     */
    private static final String LOG_PREFIX = "[GD3000] ";

    @BindView(R.id.btn_playVideo)
    LinearLayout btnPlayVideo;
    @BindView(R.id.btn_ADASSettings)
    LinearLayout btnADASSettings;
    @BindView(R.id.btn_recordingSettings)
    LinearLayout btnRecordingSettings;
    @BindView(R.id.btn_systemSettings)
    LinearLayout btnSystemSettings;
    @BindView(R.id.btn_modeSettings)
    LinearLayout btnModeSettings;
    @BindView(R.id.btn_weatherSettings)
    LinearLayout btnWeatherSettings;
    @BindView(R.id.btn_live)
    ImageView btnLive;
    @BindView(R.id.btn_info)
    ImageView btnInfo;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; null means
     * nothing is bound.
     */
    Unbinder unbinder;
    /**
     * Assigned only in onCreateView, because setPresenter ignores its argument.
     */
    private RemoteMVP.Presenter mPresenter;

    public static RemoteControlView newInstance() {
        return new RemoteControlView();
    }

    @Override
    public void onBackPress() {
        // Sends the same ExitBtn code as a tap on btn_live, so back and that button act alike.
        mPresenter.onRemoteClick(Constants_Setting.RemoteBtn.ExitBtn.ordinal());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_remote_control,
                container, false);
        // Binding has to come before onShowRemoteControl, which dereferences the bound button
        // fields.
        unbinder = ButterKnife.bind(this, v);
        // A new presenter is created on every onCreateView and replaces the previous one.
        mPresenter = new RemotePresenter(this);
        onShowRemoteControl();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check plus clearing the field keeps unbind to one call, since the binding's
        // unbind throws if called twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }


    /**
     * All eight ids share this handler, which tells them apart by view id.
     */
    @OnClick({R.id.btn_playVideo, R.id.btn_ADASSettings, R.id.btn_recordingSettings, R.id.btn_systemSettings, R.id.btn_modeSettings, R.id.btn_weatherSettings, R.id.btn_live, R.id.btn_info})
    public void onViewClicked(android.view.View view) {

        // When the base class reports the click as handled, the presenter is not called.
        if (super.onViewClickChecked(view)) {
            return;
        }

        // Each case sends an enum ordinal, so reordering Constants_Setting.RemoteBtn changes the
        // codes sent for these buttons.
        switch (view.getId()) {
            case R.id.btn_playVideo:
                Log.d(TAG, LOG_PREFIX + "[CLICK] btn_playVideo");
                mPresenter.onRemoteClick(Constants_Setting.RemoteBtn.PlayBtn.ordinal());

                break;

            case R.id.btn_ADASSettings:
                Log.d(TAG, LOG_PREFIX + "[CLICK] btn_ADASSettings");

                mPresenter.onRemoteClick(Constants_Setting.RemoteBtn.SetAdasBtn.ordinal());
                break;

            case R.id.btn_recordingSettings:
                Log.d(TAG, LOG_PREFIX + "[CLICK] btn_recordingSettings");
                mPresenter.onRemoteClick(Constants_Setting.RemoteBtn.SetRecBtn.ordinal());
                break;

            case R.id.btn_systemSettings:
                Log.d(TAG, LOG_PREFIX + "[CLICK] btn_systemSettings");

                mPresenter.onRemoteClick(Constants_Setting.RemoteBtn.SetSysBtn.ordinal());
                break;

            case R.id.btn_modeSettings:
                Log.d(TAG, LOG_PREFIX + "[CLICK] btn_modeSettings");

                mPresenter.onRemoteClick(Constants_Setting.RemoteBtn.SetModeBtn.ordinal());
                break;

            case R.id.btn_weatherSettings:
                Log.d(TAG, LOG_PREFIX + "[CLICK] btn_weatherSettings");
                mPresenter.onRemoteClick(Constants_Setting.RemoteBtn.WeatherBtn.ordinal());
                break;

            case R.id.btn_live:
                Log.d(TAG, LOG_PREFIX + "[CLICK] btn_live");
                // Same ExitBtn code as onBackPress.
                mPresenter.onRemoteClick(Constants_Setting.RemoteBtn.ExitBtn.ordinal());

                break;

            case R.id.btn_info:
                Log.d(TAG, LOG_PREFIX + "[CLICK] btn_info");

                mPresenter.onRemoteClick(Constants_Setting.RemoteBtn.InfoBtn.ordinal());

                break;
        }
    }

    /**
     * Sets image and label for five text buttons, then the weather button from the latest weather
     * data.
     */
    public void onShowRemoteControl() {
        super.onReceived();

        setTextButtonImage(btnPlayVideo, R.drawable.selector_btn_play_video, getString(com.ma.ui.R.string.videoplay), "");
        setTextButtonImage(btnADASSettings, R.drawable.selector_btn_adas_settings, getString(com.ma.ui.R.string.adassettings), "");
        setTextButtonImage(btnRecordingSettings, R.drawable.selector_btn_record_setting, getString(com.ma.ui.R.string.recordsettings), "");
        setTextButtonImage(btnSystemSettings, R.drawable.selector_btn_system_setting, getString(com.ma.ui.R.string.systemsettings), "");
        setTextButtonImage(btnModeSettings, R.drawable.selector_btn_mode_setting, getString(com.ma.ui.R.string.modesettings), "");


        WeatherInfo weatherInfo = WeatherInfoCollector.getInstance().getClosestWeatherInfoByLastLocation();
        // With no weather data the default image is shown with the text "0" and the extra false
        // flag.
        if (weatherInfo == null) {
            setTopImageDrawable(btnWeatherSettings, R.drawable.btn_remocon_wsun_s, getString(com.ma.ui.R.string.weather),
                    "0", false);
        } else {
            // Image resource comes from the collector with a second argument of 1; rainfall is
            // shown with "%", e.g. a rainfall of 30 gives "30%".
            int idx = WeatherInfoCollector.getInstance().getWeatherImage(weatherInfo, 1);
            setTopImageDrawable(btnWeatherSettings, idx, getString(com.ma.ui.R.string.weather),
                    Integer.toString(WeatherInfoCollector.getRainfall(weatherInfo)) + "%");
        }
    }

    /**
     * Left empty, so an injected presenter is ignored and mPresenter stays the one made in
     * onCreateView.
     */
    @Override
    public void setPresenter(RemoteMVP.Presenter presenter) {

    }

}
