/*
 * Declares the contract between the home sub-view fragment and its presenter: the View side
 * receives version texts, button states, data items and a screen lock, and the Presenter side
 * receives setup, click and navigation calls.
 */
package com.ma.pontusblackbox.mvp.homeSubViewMVP;

import android.content.Context;

import com.ma.pontus.MvpSwitcher;
import com.ma.pontus.base.BasePresenter;
import com.ma.pontus.base.BaseView;

import java.util.ArrayList;

public interface HomeSubViewMvp {
    interface View extends BaseView<Presenter> {
        void setTextPhoneAppVersion(String _value);

        void setTextUI(String _value);

        void setTextBLE(String _value);

        void setTextLIN(String _value);

        void setTextMicom(String _value);

        void setTextNote(String _value);

        void setTextOBD_II(String _value);

        void setTextMCan(String _value);

        void setEnable_FWUpdate_Btn(Boolean _value);

        void setEnable_Manual_Btn(Boolean _value);

        void loadData(ArrayList<String> dataItemList);

        void blockViewForMillis(int _millis);
    }

    interface Presenter extends BasePresenter {
        /**
         * HomeSubView checks this before handling any click and drops the click while it returns
         * true.
         */
        boolean haveJustStartedUploading();
        void setupData();
        void onClickManualBtn();
        void onClickFwUpdateBtn();
        void onImprintClick();
        void onLegalClick();
        void onSoftwareClick();
        void onManualClick(Context ctx);
        void updateSoftwareView();
        void onHomeBack();

        void onHomeBack(MvpSwitcher _mvpSwitcher);
    }
}
