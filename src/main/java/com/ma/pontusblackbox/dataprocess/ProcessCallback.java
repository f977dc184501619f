/*
 * Callback passed by DataProcessSupporter to the setting-response and play-list frame handlers.
 */
package com.ma.pontusblackbox.dataprocess;

public interface ProcessCallback {
    void blackboxSettingResponse();
    void playListReceiveDone();
    void playListClicked();
}
