/*
 * Contract between the remote play screen fragment and its presenter: the view redraws its player
 * buttons, and the presenter sends button presses and reports play state.
 */
package com.ma.pontusblackbox.mvp.remotePlayScreenMVP;

import com.ma.pontus.base.BasePresenter;
import com.ma.pontus.base.BaseView;

public interface RemotePlayScreenMVP {
    interface View extends BaseView<Presenter> {
        void onShowPlayScreen();
    }

    interface Presenter extends BasePresenter {
        void attachView(View view);
        void onRemotePlayScreenClick(int btnId);
        int updatePlayState();
    }
}
