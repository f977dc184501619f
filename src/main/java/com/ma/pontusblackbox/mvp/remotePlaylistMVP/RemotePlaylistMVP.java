/*
 * Pairs a view that can redraw the playlist with a presenter that takes a remote-button id and can
 * have a view attached.
 */
package com.ma.pontusblackbox.mvp.remotePlaylistMVP;

import com.ma.pontus.base.BasePresenter;
import com.ma.pontus.base.BaseView;

public interface RemotePlaylistMVP {
    interface View extends BaseView<Presenter> {
        void refreshList();
    }

    interface Presenter extends BasePresenter {
        void attachView(View view);

        void onRemotePlaylistClick(int id);
    }
}
