/*
 * Contract for the remote record settings screen: the presenter receives a button position, and
 * the view can be asked to redraw its setting labels.
 */
package com.ma.pontusblackbox.mvp.remoteRecordSettingsMVP;

import com.ma.pontus.base.BasePresenter;
import com.ma.pontus.base.BaseView;

public interface RemoteRecordSettingMVP {

    interface Presenter extends BasePresenter{
        void onRecordSettingClick(int pos);

        void attachView(View view);
    }

    interface View extends BaseView<Presenter> {
        void onShowRecordSettings();
    }
}
