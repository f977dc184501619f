/*
 * Contract pairing the remote popup's presenter, which receives a button position, with its view.
 */
package com.ma.pontusblackbox.mvp.remotePopup;

import com.ma.pontus.base.BasePresenter;
import com.ma.pontus.base.BaseView;

public interface RemotePopupMVP {

    interface Presenter extends BasePresenter{
        void onRemotePopupClick(int pos);
    }

    interface View extends BaseView<Presenter> {
    }
}
