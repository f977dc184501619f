package com.ma.pontusblackbox.dataprocess.weatherprocess;

import static com.ma.pontus.dataprocess.TestFrames.frame;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.ma.pontusblackbox.weather.WeatherInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The 0x50 environment frame built from one weather record of the server's answer. */
@RunWith(RobolectricTestRunner.class)
public class WeatherInfoSupporterTest {

    @Test
    public void weatherRecordBecomesTheEnvironmentFrame() {
        WeatherInfo info = new Gson().fromJson("{\"idx\":\"2\",\"t3h\":\"-5\",\"sky\":\"4\",\"reh\":\"85\","
                + "\"pop\":\"60\",\"pty\":\"1\",\"nx\":\"60\",\"ny\":\"127\",\"pm10\":\"300\",\"o3\":\"35\"}", WeatherInfo.class);
        // condition, rain %, temperature (-5 as FB), humidity, sky, 2 zero index bytes,
        // dust 300 LE16, fine dust 0, ozone 35 LE16
        assertArrayEquals(frame(0x50, 1, 60, 0xFB, 85, 4, 0, 0, 0x2C, 0x01, 0, 0, 35, 0),
                WeatherInfoSupporter.getWeatherInfoBytes(info));
        assertNull(WeatherInfoSupporter.getWeatherInfoBytes(null));
    }
}
