/*
 * One-method callback that passes a GPS string to a view.
 */
package com.ma.pontusblackbox.gps;

public interface GprmcListener {
    void updateGPSView(String gps);
}
