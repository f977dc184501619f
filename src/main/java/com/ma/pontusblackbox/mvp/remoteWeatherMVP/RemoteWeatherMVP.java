/*
 * Declares the contract between the remote weather screen and its presenter, which receives button
 * choices as integer codes.
 */
package com.ma.pontusblackbox.mvp.remoteWeatherMVP;

import com.ma.pontus.base.BasePresenter;
import com.ma.pontus.base.BaseView;

public interface RemoteWeatherMVP {
    interface View extends BaseView<Presenter> {
    }
    interface Presenter extends BasePresenter {
        void onWeatherSettingClick(int weatherSetting);
        void attachView(RemoteWeatherMVP.View view);
    }
}
