/*
 * Retrofit service that POSTs a single form field named param to weather_call.php, with the reply
 * typed as a String.
 */
package com.ma.pontusblackbox.weather;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface WeatherApi {
    @FormUrlEncoded
    @POST("weather_call.php")
    Call<String> getWeatherInfo(@Field("param") String s);
}
