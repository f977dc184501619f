package com.ma.pontusblackbox.mvp.remoteMVP;

import com.ma.pontus.base.BasePresenter;
import com.ma.pontus.base.BaseView;

/**
 * Interface to define the contract between {@link RemoteControlView} and {@link RemotePresenter}.
 *
 * Description : A contract defined between View and Presenter for Remote to control the MVP Architecture,
 *                which declare necessary actions and function needed in the View and Presenter.
 *
 */
public interface RemoteMVP {
    /**
     * Adds nothing beyond BaseView.
     */
    interface View extends BaseView<Presenter> {
    }
    interface Presenter extends BasePresenter {
        void attachView(View view);
        /**
         * type is a Constants_Setting.RemoteBtn ordinal.
         */
        void onRemoteClick(int type);
    }
}
