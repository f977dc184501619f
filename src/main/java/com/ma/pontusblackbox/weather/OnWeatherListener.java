/*
 * Two callbacks, one for a response and one for a failure.
 */
package com.ma.pontusblackbox.weather;

public interface OnWeatherListener {
    void onResponse();
    void onFailure();
}
