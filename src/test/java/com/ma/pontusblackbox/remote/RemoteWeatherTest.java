/*
 * Gives the app a weather server and a phone location before starting it, waits until the weather
 * collector holds a record for that location, then opens the weather page and checks its two
 * labels. The expected labels are built from the same WeatherInfoCollector helpers, so the test
 * compares the page with the record the collector holds rather than with fixed values. Going back
 * has to send WeatherBack, and the server is stopped even when an assertion fails.
 */
package com.ma.pontusblackbox.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;

import com.ma.pontus.R;
import com.ma.pontus.constants.Constants_Setting.RemoteBtn;
import com.ma.pontus.device.WeatherServer;
import com.ma.pontusblackbox.PhoneHost;
import com.ma.pontusblackbox.mvp.remoteMVP.RemoteControlView;
import com.ma.pontusblackbox.mvp.remoteWeatherMVP.RemoteWeatherView;
import com.ma.pontusblackbox.weather.WeatherInfo;
import com.ma.pontusblackbox.weather.WeatherInfoCollector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;

/** The weather page shows the weather the app holds for the phone's place. */
@RunWith(RobolectricTestRunner.class)
public class RemoteWeatherTest {

    @Test
    public void showsTheWeatherHeldForThePhonesPlaceAndGoesBack() throws Exception {
        PhoneHost phone = new PhoneHost();
        // The server binds the port taken from the app's own weather_server_url, so the app's
        // weather requests reach it.
        WeatherServer server = new WeatherServer(URI.create(phone.app.getString(R.string.weather_server_url)).getPort());
        try {
            Location busan = new Location(LocationManager.GPS_PROVIDER);
            busan.setLatitude(35.1796);
            busan.setLongitude(129.0756);
            busan.setTime(System.currentTimeMillis());
            // The location is set on the shadowed LocationManager before the app starts, so it is
            // already there when the app looks it up.
            shadowOf(phone.app.getSystemService(LocationManager.class)).simulateLocation(busan);
            // This overload of open uses the prepared PhoneHost instead of a new one.
            Remote.open(phone);
            // The wait's result is ignored; assertNotNull below is the real check.
            phone.runUntil(() -> WeatherInfoCollector.getInstance().getClosestWeatherInfoByLastLocation() != null, 15000);
            WeatherInfo info = WeatherInfoCollector.getInstance().getClosestWeatherInfoByLastLocation();
            assertNotNull(info);

            Remote.tap(phone, R.id.btn_weatherSettings, RemoteWeatherView.class);
            Remote.shows(phone, R.id.img_weather_condition, "날씨\n" + WeatherInfoCollector.getRainfall(info) + "%");
            Remote.shows(phone, R.id.txt_temperature, "온도\n" + WeatherInfoCollector.getTemperature(info) + "º");

            Remote.back(phone, RemoteControlView.class);
            assertEquals(RemoteBtn.WeatherBack.ordinal(), Remote.lastApply(phone)[5]);
        } finally {
            // Stopping the server in finally frees its port for later tests even after a failure.
            server.stop();
        }
    }
}
