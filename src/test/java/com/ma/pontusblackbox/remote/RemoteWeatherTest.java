package com.ma.pontusblackbox.remote;

import static org.junit.Assert.assertEquals;

import com.ma.pontus.R;
import com.ma.pontus.constants.Constants_Setting.RemoteBtn;
import com.ma.pontusblackbox.PhoneHost;
import com.ma.pontusblackbox.mvp.remoteMVP.RemoteControlView;
import com.ma.pontusblackbox.mvp.remoteWeatherMVP.RemoteWeatherView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 17: the weather page, with no weather known yet (no location), shows its empty state. */
@RunWith(RobolectricTestRunner.class)
public class RemoteWeatherTest {

    @Test
    public void showsNoWeatherYetAndGoesBack() {
        PhoneHost phone = Remote.open();
        Remote.tap(phone, R.id.btn_weatherSettings, RemoteWeatherView.class);
        Remote.shows(phone, R.id.img_weather_condition, "날씨\n-");

        Remote.back(phone, RemoteControlView.class);
        assertEquals(RemoteBtn.WeatherBack.ordinal(), Remote.lastApply(phone)[5]);
    }
}
