/*
 * Shows the latest weather for the last known location on a remote control screen and sends back
 * or exit presses to the presenter. onCreateView inflates the layout, binds the widgets, creates
 * the presenter and fills the four weather tiles, in that order, since filling the tiles needs the
 * bound widgets. The weather tile shows an image and a rain chance, the temperature tile shows
 * degrees, and dust and ozone readings are mapped onto four text bands. Button presses reach
 * onViewClicked, which maps each button to a RemoteBtn ordinal for the presenter.
 */
package com.ma.pontusblackbox.mvp.remoteWeatherMVP;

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

public class RemoteWeatherView extends BaseRemoteFragment implements RemoteWeatherMVP.View{

    private static final String TAG = "RemoteWeatherView";
    private static final String LOG_PREFIX = "[GD3000] ";

    @BindView(R.id.btn_live)
    ImageView btnLive;
    @BindView(R.id.btn_weather_back)
    ImageView btnWeatherBack;

    @BindView(R.id.img_weather_condition)
    LinearLayout imgWeatherCondition;
    @BindView(R.id.img_microdust)
    LinearLayout imgMicrodust;
    @BindView(R.id.img_ozone)
    LinearLayout imgOzone;
    @BindView(R.id.txt_temperature)
    LinearLayout txtTemperature;

    private RemoteWeatherMVP.Presenter mPresenter;
    Unbinder unbinder;

    private static int WeatherBack = 89;


    public static RemoteWeatherView newInstance() {
        return new RemoteWeatherView();
    }

    /**
     * Sends the WeatherBack ordinal and is used both for the back key and for the on-screen back
     * button.
     */
    @Override
    public void onBackPress() {
        mPresenter.onWeatherSettingClick(Constants_Setting.RemoteBtn.WeatherBack.ordinal());
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        android.view.View root = inflater.inflate(R.layout.frag_remote_weather, container, false);
        unbinder = ButterKnife.bind(this, root);
        // A new presenter, and so a new BleListener registration, is created each time the view is
        // rebuilt.
        mPresenter = new RemoteWeatherPresenter(this);

        // Tiles are filled once per view creation, and no code here refreshes them later.
        onShowRemoteWeather();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the widget references bound in onCreateView, and a second unbind throws.
        unbinder.unbind();
    }

    @OnClick({R.id.btn_weather_back, R.id.btn_live})
    public void onViewClicked(android.view.View view) {
        // When the base class check returns true, the click is ignored.
        if (onViewClickChecked(view))
            return;

        switch (view.getId()) {
            case R.id.btn_weather_back:
                onBackPress();
                break;
            // HUD 화면 확인
            case R.id.btn_live:
                // The live button sends the exit code rather than the back code.
                mPresenter.onWeatherSettingClick(Constants_Setting.RemoteBtn.ExitBtn.ordinal());
                break;
        }
    }

    public void onShowRemoteWeather() {
        super.onReceived();

        // A null result sets only the weather tile, with a default sun image and a dash, and the
        // other three tiles keep their layout defaults.
        WeatherInfo info = WeatherInfoCollector.getInstance().getClosestWeatherInfoByLastLocation();
        if (info == null){
            Log.e(TAG, LOG_PREFIX + "location is null");
            setImageButtonImage(imgWeatherCondition, R.drawable.btn_weather_sun, "날씨", "-");
            return;
        }
        Log.d(TAG, "Weather getWeatherCondition ======== " + WeatherInfoCollector.getWeatherCondition(info));
        Log.d(TAG, "Weather getTemperature ======== " + WeatherInfoCollector.getTemperature(info));
        Log.d(TAG, "Weather getHumidity ======== " + WeatherInfoCollector.getHumidity(info));
        Log.d(TAG, "Weather getDustDensityValue ======== " + WeatherInfoCollector.getDustDensityValue(info));
        Log.d(TAG, "Weather getOzoneDensityValue ======== " + WeatherInfoCollector.getOzoneDensityValue(info));
        Log.d(TAG, "Weather getRainfall ======== " + WeatherInfoCollector.getRainfall(info));
        Log.d(TAG, "Weather getSky ======== " + WeatherInfoCollector.getSky(info));

        String rainfall;

        int weatherImage = WeatherInfoCollector.getInstance().getWeatherImage(info, 2);
        // The text is built before the range check, so for example rainfall 40 gives "40%".
        rainfall = Integer.toString(WeatherInfoCollector.getRainfall(info)) + "%";

        // Values above 100 are not shown as a percentage and null is passed instead, so 120 shows
        // no rain text.
        if(WeatherInfoCollector.getRainfall(info) <=100)
            setImageButtonImage(imgWeatherCondition, weatherImage, "날씨", rainfall);
        else
            setImageButtonImage(imgWeatherCondition, weatherImage, "날씨", null);

        // The degree sign is appended to the integer temperature, so 23 becomes "23º".
        setWeatherText(txtTemperature, "온도", Integer.toString(WeatherInfoCollector.getTemperature(info)) + "º");

        String value = "";

        // Dust bands are up to 30, above 30 up to 80, above 80 up to 150, and above 150, so 45
        // falls in the second band while zero and negative values fall in the first.
        if(WeatherInfoCollector.getDustDensityValue(info) <=30 ){
            value = "좋음";
        }
        else if(WeatherInfoCollector.getDustDensityValue(info) >30 && WeatherInfoCollector.getDustDensityValue(info) <=80){
            value = "보통";
        }
        else if(WeatherInfoCollector.getDustDensityValue(info) >80 && WeatherInfoCollector.getDustDensityValue(info) <=150){
            value = "나쁨";
        }
        else if(WeatherInfoCollector.getDustDensityValue(info) >150){
            value = "매우나쁨";
        }

        if(!value.isEmpty())
            setWeatherText(imgMicrodust, "미세먼지", value);

        // The value is reset so the ozone tile cannot reuse the dust text.
        value = "";

        // Ozone uses the same four labels but puts the second cut at 90 instead of 80, so 85 is in
        // the second band here but in the third for dust.
        if(WeatherInfoCollector.getOzoneDensityValue(info) <=30){
            value = "좋음";
        }
        else if(WeatherInfoCollector.getOzoneDensityValue(info) >30 && WeatherInfoCollector.getOzoneDensityValue(info) <=90){
            value = "보통";
        }
        else if(WeatherInfoCollector.getOzoneDensityValue(info) >90 && WeatherInfoCollector.getOzoneDensityValue(info) <=150){
            value = "나쁨";
        }
        else if(WeatherInfoCollector.getOzoneDensityValue(info) >150){
            value = "매우나쁨";
        }

        if(!value.isEmpty())
            setWeatherText(imgOzone, "오존농도", value);
    }


    @Override
    public void setPresenter(RemoteWeatherMVP.Presenter presenter) {}
}
