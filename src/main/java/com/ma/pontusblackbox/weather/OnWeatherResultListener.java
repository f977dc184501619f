/*
 * Callbacks for success, for failure, and for a separate location failure.
 */
package com.ma.pontusblackbox.weather;

public interface OnWeatherResultListener {
    void onSuccess();
    void onFail();
    void onLocationFail();
}
