/*
 * Declares the contract between the secret-code keypad fragment and its presenter: the view
 * redraws the stored digits and the presenter receives button indexes.
 */
package com.ma.pontusblackbox.mvp.remoteSecretMVP;

import com.ma.pontus.base.BasePresenter;
import com.ma.pontus.base.BaseView;

public interface RemoteSecretMVP {


    interface View extends BaseView<Presenter> {

        void onShowSecret();

    }

    interface Presenter extends BasePresenter {


        void attachView(View view);

        void onSecretClick(int btnIndex);





    }


}
