/*
 * Defines the contract between the remote SD card settings screen and its presenter: the view
 * reports clicks and redraws the settings, and the presenter receives numeric setting codes.
 */
package com.ma.pontusblackbox.mvp.remoteSDcardSettingsMVP;

import com.ma.pontus.base.BasePresenter;
import com.ma.pontus.base.BaseView;

public interface RemoteSDcardSettingMVP {
    interface Presenter extends BasePresenter {
        void onSDcardSettingClick(int settingCode);

        void attachView(View view);

    }

    interface View extends BaseView<Presenter> {
        void onSDAllocClick();

        void onSDMemAllocClick();

        void onSDMemFormatClick();

        void onShowSDcardSettings();

    }

}
