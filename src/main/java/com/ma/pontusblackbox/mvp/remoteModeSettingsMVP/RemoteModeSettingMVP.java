/*
 * Declares the contract between the remote mode-settings screen and its presenter: the view shows
 * the current settings, and the presenter turns button ids into device writes.
 */
package com.ma.pontusblackbox.mvp.remoteModeSettingsMVP;

import com.ma.pontus.base.BasePresenter;
import com.ma.pontus.base.BaseView;

public interface RemoteModeSettingMVP {

    interface Presenter extends BasePresenter {
        /**
         * 뷰 붙이기
         * @param view
         */
        void attachView(View view);

        void onModeSettingClick(int id);
    }

    interface View extends BaseView<Presenter> {
        void onShowModeSettings();
    }
}
