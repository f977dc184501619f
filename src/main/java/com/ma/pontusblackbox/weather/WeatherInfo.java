/*
 * Serializable weather record that Gson fills from short JSON keys such as t3h, sky, reh, pop,
 * pty, nx, ny, pm10 and o3. Every value is kept as a String, so numeric use needs parsing.
 */
package com.ma.pontusblackbox.weather;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WeatherInfo implements Serializable {
    @SerializedName("idx")
    @Expose
    String mIdx;
    @SerializedName("t3h")
    @Expose
    String mTemperature;
    @SerializedName("sky")
    @Expose
    String mSky;
    @SerializedName("reh")
    @Expose
    String mHumidity;
    @SerializedName("pop")
    @Expose
    String mRainFall;
    @SerializedName("pty")
    @Expose
    String mWeatherCondition;
    @SerializedName("nx")
    @Expose
    String mNx;
    @SerializedName("ny")
    @Expose
    String mNy;
    @SerializedName("pm10")
    @Expose
    String mDustDensityValue;
    @SerializedName("o3")
    @Expose
    String mOzoneDensityValue;

}
