/*
 * Declares the contract between the home screen and its presenter. The presenter receives the
 * user's actions, such as screen switches, device commands and requests, and the view receives
 * display calls back. Because View extends BaseView<Presenter>, the presenter binds itself to the
 * view through setPresenter when it is created.
 */
package com.ma.pontusblackbox.mvp.homeMVP;

import com.ma.pontus.base.BasePresenter;
import com.ma.pontus.base.BaseView;

public interface HomeMvp {
    interface Presenter extends BasePresenter {
        void onGoScanListBleView();
        void onImprintClick();
        void onLegalClick();
        void onNavigationClick();
        void checkNavigationStart();
        void onNavigationAutoStart(Boolean autoStart);
        /**
         * The presenter encodes viewIndex, together with the shared settings model, into bytes and
         * sends them only while a device is connected.
         */
        void onHomeViewClick(int viewIndex);
        void onGoogleMapClick();
        void onManualClick();
        void onEcallClick();
        /**
         * The index is passed with a fixed 0 into the same byte encoding used by onHomeViewClick.
         */
        void onRemoteControlClick(int index);
        void onSoftwareClick();
        void startScanBLE();
        void onHUDSettingClick();
    }

    interface View extends BaseView<Presenter> {
        void show();
        void scanBLE_Success(String message);
        /**
         * The presenter calls this also when the scan succeeded but no device was saved.
         */
        void scanBLE_Fails(String message);
        void showImprintInfo();
        void showLegalInfo();
        void showSoftwareInfo();
        void showHomeView();
        /**
         * Receives the GPS text unchanged from the presenter's GPS listener.
         */
        void refreshGPS(String values);
        void manualDialog(boolean show, String message);
    }
}
