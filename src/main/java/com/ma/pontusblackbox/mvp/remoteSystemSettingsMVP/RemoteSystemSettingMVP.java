package com.ma.pontusblackbox.mvp.remoteSystemSettingsMVP;

import com.ma.pontus.base.BasePresenter;
import com.ma.pontus.base.BaseView;

/**
 * Contract between the remote system settings screen and its presenter. Clicks reach the presenter
 * as ordinals of Constants_Setting.RemoteBtn.
 */
public interface RemoteSystemSettingMVP {
    interface Presenter extends BasePresenter {
        void attachView(View view);

        /**
         * @param action = ordinal of Constants_Setting.RemoteBtn
         */
        public void onSystemSettingClick(int action);
    }
    interface View extends BaseView<Presenter> {
        /**
         * Shows the current system settings on the buttons
         */
        public void onShowSystemSettings();
        /**
         * Shows the power off timer
         */
        void onCutOffClick();        /**
         * Shows the voltage mode
         */
        void onCutVolClick();        /**
         * Shows the lcd operation
         */
        void onLCDOffClick();

        /**
         * Like the other click callbacks, it only reports the state the view already holds.
         */
        public void onCalibrationClick();
        /**
         * Shows the secret mode
         */
        void onSecretClick();

        public void onSetTimeClick();
    }
}
