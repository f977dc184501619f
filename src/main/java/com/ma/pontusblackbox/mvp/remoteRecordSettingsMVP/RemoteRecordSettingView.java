/*
 * Fragment for the remote record settings menu. It binds eight buttons, creates its presenter and
 * fills each button's caption from the shared BlackboxSettingModel. Every tap maps to a
 * Constants_Setting.RemoteBtn ordinal, which the presenter sends to the device when one is
 * connected. Back press and the back button share one ordinal. Labels are drawn in onCreateView
 * through onShowRecordSettings, which the view contract exposes so the labels can be redrawn after
 * the model changes.
 */
package com.ma.pontusblackbox.mvp.remoteRecordSettingsMVP;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ma.pontus.R;
import com.ma.pontus.base.BaseRemoteFragment;
import com.ma.pontus.constants.Constants_Setting;
import com.ma.pontusblackbox.MainActivity;
import com.ma.pontusblackbox.mvp.blackboxsettingMVP.BlackboxSettingModel;

public class RemoteRecordSettingView extends BaseRemoteFragment implements RemoteRecordSettingMVP.View{

    private String TAG = this.getClass().getSimpleName();
    private RemoteRecordSettingMVP.Presenter mPresenter;
    @BindView(R.id.btn_record_setting_back)
    ImageView btnSettingBack;
    @BindView(R.id.btn_live)
    ImageView btnLive;
    @BindView(R.id.btn_channel_setting)
    LinearLayout btnChannelSetting;
    @BindView(R.id.btn_parking_record)
    LinearLayout btnParkingRecord;
    @BindView(R.id.btn_sensivility)
    LinearLayout btnSensivility;
    @BindView(R.id.btn_night_vision)
    LinearLayout btnNightVision;
    @BindView(R.id.btn_timelapse_record)
    LinearLayout btnTimelapseRecord;
    @BindView(R.id.btn_timelapse_record_2)
    LinearLayout btnTimelapseRecord2;

    Unbinder unbinder;
    /**
     * Fetched at field initialization, so the fragment holds the model singleton from construction
     * on.
     */
    BlackboxSettingModel model = BlackboxSettingModel.getInstance();

    private static int SetRecBack = 31;
    private static int SetRecCH = 32;
    private static int SetRecParking = 33;
    private static int SetRecSensitivity = 34;
    private static int SetRecNightVision = 35;
    private static int SetRecTimelapse_Driving = 36;
    private static int SetRecTimelapse_Parking = 37;

    public static RemoteRecordSettingView newInstance() {
        return new RemoteRecordSettingView();
    }

    /**
     * Same ordinal as the on-screen back button. mPresenter is null until onCreateView runs, so
     * calling this earlier throws NullPointerException.
     */
    public void onBackPress(){
        mPresenter.onRecordSettingClick(Constants_Setting.RemoteBtn.SetRecBack.ordinal());
    }

    public RemoteRecordSettingView() {
    }

    @Override
    public void setPresenter(RemoteRecordSettingMVP.Presenter presenter) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_remote_record_setting, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The presenter is created after binding and before the labels are drawn.
        mPresenter = new RemoteRecordSettingPresenter(this);
        // Needs the bound views and fills every caption from the model's current values.
        onShowRecordSettings();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset make a repeated onDestroyView harmless.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @OnClick({R.id.btn_record_setting_back, R.id.btn_live, R.id.btn_channel_setting, R.id.btn_parking_record, R.id.btn_sensivility,R.id.btn_night_vision, R.id.btn_timelapse_record, R.id.btn_timelapse_record_2})
    public void onViewClicked(View view) {
        // When the base-class check returns true, the tap is ignored.
        if(super.onViewClickChecked(view))
            return;

        switch (view.getId()) {
            case R.id.btn_record_setting_back:
                onBackPress();
                break;
            case R.id.btn_live:
                // The live button sends ExitBtn rather than a record-setting ordinal.
                mPresenter.onRecordSettingClick(Constants_Setting.RemoteBtn.ExitBtn.ordinal());
                break;
            case R.id.btn_channel_setting:
                mPresenter.onRecordSettingClick(Constants_Setting.RemoteBtn.SetRecCH.ordinal());
                break;
            case R.id.btn_parking_record:
                mPresenter.onRecordSettingClick(Constants_Setting.RemoteBtn.SetRecParking.ordinal());
                break;
            case R.id.btn_sensivility:
                mPresenter.onRecordSettingClick(Constants_Setting.RemoteBtn.SetRecSensitivity.ordinal());
                break;
            case R.id.btn_night_vision:
                mPresenter.onRecordSettingClick(Constants_Setting.RemoteBtn.SetRecNightVision.ordinal());
                break;
            case R.id.btn_timelapse_record:
                mPresenter.onRecordSettingClick(Constants_Setting.RemoteBtn.SetRecTimelapse_Driving.ordinal());
                break;
            case R.id.btn_timelapse_record_2:
                mPresenter.onRecordSettingClick(Constants_Setting.RemoteBtn.SetRecTimelapse_Parking.ordinal());
                break;
        }
    }

    @Override
    public void onShowRecordSettings() {
        // The base-class hook runs before any label is set.
        super.onReceived();

        // The caption shows "1" only when the channel is 1; any other value, for example 0 or 3,
        // shows "2". The channel-settings string follows the number.
        setTopImageDrawable(btnChannelSetting, R.drawable.selector_btn_channel_setting, MainActivity.sContext.getString(com.ma.ui.R.string.channel_settings), ((model.getChannel() == 1 ? "1": "2") + MainActivity.sContext.getString(com.ma.ui.R.string.channel_settings)));
        // Parking recording shows off only for 0; any nonzero value shows on.
        setTopImageDrawable(btnParkingRecord, R.drawable.selector_btn_parking_record, MainActivity.sContext.getString(com.ma.ui.R.string.parking_recording), model.getParkingRecording() == 0 ? MainActivity.sContext.getString(com.ma.ui.R.string.off) : MainActivity.sContext.getString(com.ma.ui.R.string.on));

        String driving = "";
        // Shock sensitivity values 0 through 6 each map to a label. Any other value leaves driving
        // empty.
        switch (model.getShockSensitivity()){
            case 0:
                driving = "OFF";
                break;
            case 1:
                driving = "둔감";
                break;
            case 2:
                driving = "보통하";
                break;
            case 3:
                driving = "보통중";
                break;
            case 4:
                driving = "보통상";
                break;
            case 5:
                driving = "민감";
                break;
            case 6:
                driving = "아주민감";
                break;
        }
        // An out-of-range sensitivity skips the update, so the button keeps its previous caption;
        // value 7, for example, changes nothing.
        if(!driving.isEmpty()){
            setTopImageDrawable(btnSensivility, R.drawable.selector_btn_sensivility, "충격감도", driving);
        }
        // Night vision shows OFF for 0 and ON for any other value.
        setTopImageDrawable(btnNightVision, R.drawable.selector_btn_night_vision, "나이트비전", model.getNightVision() == 0 ? "OFF" : "ON");
        String parker = "";
        // Time-lapse codes map to frame rates rather than matching them: code 3 shows 5fps, and
        // code 2 shows 2fps.
        switch (model.getTimeLapse()){
            case 0:
                parker = "OFF";
                break;
            case 1:
                parker = "1fps";
                break;
            case 2:
                parker = "2fps";
                break;
            case 3:
                parker = "5fps";
                break;
        }
        // A time-lapse code outside 0 through 3 leaves the driving time-lapse button unchanged.
        if(!parker.isEmpty()) {
            setTopImageDrawable(btnTimelapseRecord, R.drawable.selector_btn_timelapse_record_driving, "상시\n타임랩스 녹화", parker);
        }
        // Parking time-lapse is binary: 0 gives OFF and any other value gives ON.
        setTopImageDrawable(btnTimelapseRecord2, R.drawable.selector_btn_timelapse_record_driving, "주차\n타임랩스 녹화", model.getParkingTimeLapse() == 0 ? "OFF" : "ON");
    }
}
