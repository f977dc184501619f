/*
 * Defines the contract for the remote ADAS settings screen. The view redraws the settings and
 * offers click hooks for each setting. The presenter takes a view and handles a setting click
 * given as an integer, which the view derives from a button enum's ordinal.
 */
package com.ma.pontusblackbox.mvp.remoteADASSetingsMVP;

import com.ma.pontus.base.BasePresenter;
import com.ma.pontus.base.BaseView;

public interface RemoteADASSettingMVP {

    interface View extends BaseView<Presenter> {


        void onShowADASSettings();

        void onADASAllClick();

        void onADASLineClick();

        void onADASSensibilityClick();

        void onADASCollisionClick();

        void onADASAheadClick();

        void onADASConnetivityClick();
    }

    interface Presenter extends BasePresenter {
        void attachView(View view);
        void onADASSettingClick(int which);
    }
}
