/*
 * Receives the manager's status changes, guidance XML, authorization results and service loss;
 * TMapManager posts each of these through MainActivity.sHandler.
 */
package com.ma.pontus.tmap;

public interface OnTmaplistener {

    void onTmapRoutingStatusChanged(boolean isRouting);

    void onTmapRGCallback(String xml);

    void onTmapRunningStatusChanged(boolean isRunning);

    void onAuthSuccess();

    void onAuthFail();

    void onTmapServiceDisconnected();
}
