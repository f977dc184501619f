/*
 * Declares the contract between the product-info screen and its presenter, which receives button
 * actions as int codes.
 */
package com.ma.pontusblackbox.mvp.remoteInfoMVP;

import com.ma.pontus.base.BasePresenter;
import com.ma.pontus.base.BaseView;

public interface RemoteInfoMVP {
    interface View extends BaseView<Presenter> {
        void onShowInfo();
    }

    interface Presenter extends BasePresenter {
        void attachView(View view);

        void onInfoClick(int action);
    }
}
