/*
 * Shows the dashcam product-info screen as a fragment that fills its text views from the shared
 * BlackboxSettingModel and forwards four button presses to a RemoteInfoPresenter as RemoteBtn
 * ordinals. onCreateView binds the views, creates the presenter, labels the two option buttons and
 * calls onShowInfo. Each handled click or back press goes to the presenter's onInfoClick, and
 * clicks also redisplay the model afterwards. onDestroyView releases the bindings made in
 * onCreateView.
 */
package com.ma.pontusblackbox.mvp.remoteInfoMVP;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ma.pontus.R;
import com.ma.pontus.base.BaseRemoteFragment;
import com.ma.pontus.constants.Constants_Setting;
import com.ma.pontusblackbox.MainActivity;
import com.ma.pontusblackbox.mvp.blackboxsettingMVP.BlackboxSettingModel;

/**
 * <pre>
 * desc  : 블랙박스 설정 - 블랙박스 제품정보 화면
 * </pre>
 */
public class RemoteInfoView extends BaseRemoteFragment implements RemoteInfoMVP.View{

    @BindView(R.id.btn_live)
    ImageView btnLive;
    @BindView(R.id.btn_info_back)
    ImageView btnInfoBack;
    @BindView(R.id.btn_init_setting)
    LinearLayout btnInitSetting;
    @BindView(R.id.btn_update)
    LinearLayout btnUpdate;
    @BindView(R.id.txt_model_name)
    TextView txtModelName;
    @BindView(R.id.txt_version)
    TextView txtVersion;
    @BindView(R.id.txt_front)
    TextView txtFront;
    @BindView(R.id.txt_rear)
    TextView txtRear;
    @BindView(R.id.txt_memory_alloc)
    TextView txtMemoryAlloc;
    @BindView(R.id.txt_channel)
    TextView txtChannel;
    @BindView(R.id.txt_night)
    TextView txtNight;
    @BindView(R.id.txt_parking_record)
    TextView txtParkingRecord;
    @BindView(R.id.txt_secret)
    TextView txtSecret;
    @BindView(R.id.txt_cutoff)
    TextView txtCutoff;
    @BindView(R.id.txt_voltage)
    TextView txtVoltage;
    @BindView(R.id.txt_timelapse)
    TextView txtTimelapse;
    @BindView(R.id.txt_timelapse_2)
    TextView txtTimelapse2;

    Unbinder unbinder;

    private String TAG = getClass().getSimpleName();
    /**
     * Assigned in onCreateView; setPresenter leaves it unchanged.
     */
    private RemoteInfoMVP.Presenter mPresenter;


    public static RemoteInfoView newInstance() {

        return new RemoteInfoView();
    }

    @Override
    public void onBackPress(){
        // Sends the same InfoBack code as the on-screen back button, but does not redraw the info
        // afterwards.
        mPresenter.onInfoClick(Constants_Setting.RemoteBtn.InfoBack.ordinal());
    }


    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        android.view.View root = inflater.inflate(R.layout.frag_remote_info, container, false);
        // Binding must come before the onShowInfo call below, which writes into the bound text
        // views.
        unbinder = ButterKnife.bind(this, root);
        // The presenter registers itself with BleListener in its constructor, so each new view
        // creates and registers a fresh presenter.
        mPresenter = new RemoteInfoPresenter(this);
        ((ImageView)btnInitSetting.findViewById(R.id.btnImage)).setImageResource(R.drawable.selector_btn_init);
        ((TextView)btnInitSetting.findViewById(R.id.btnText)).setText("설정초기화");
        ((ImageView)btnUpdate.findViewById(R.id.btnImage)).setImageResource(R.drawable.selector_btn_update);
        ((TextView)btnUpdate.findViewById(R.id.btnText)).setText("업데이트");
        // Fills the screen once from the model's current values before the view is returned.
        onShowInfo();
        return root;
    }

    @Override
    public void setPresenter(RemoteInfoMVP.Presenter presenter) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the fields bound in onCreateView; calling unbind a second time throws
        // IllegalStateException.
        unbinder.unbind();
    }

    /**
     * Uses the same getInstance call as the presenter; onShowInfo reads every displayed value from
     * this field.
     */
    BlackboxSettingModel model = BlackboxSettingModel.getInstance();

    @OnClick({R.id.btn_live, R.id.btn_info_back, R.id.btn_init_setting, R.id.btn_update})
    public void onViewClicked(android.view.View view) {
        // A true result from onViewClickChecked stops handling here, so neither the presenter call
        // nor the redisplay runs.
        if (onViewClickChecked(view)) {
            return;
        }

        // Maps each view id to a RemoteBtn ordinal; the live button sends ExitBtn.
        switch (view.getId()){
            case R.id.btn_info_back:
                mPresenter.onInfoClick(Constants_Setting.RemoteBtn.InfoBack.ordinal());
                break;
            case R.id.btn_init_setting:
                mPresenter.onInfoClick(Constants_Setting.RemoteBtn.InfoSetupInit.ordinal());
                break;
            case R.id.btn_update:
                mPresenter.onInfoClick(Constants_Setting.RemoteBtn.InfoFWUpdate.ordinal());
                break;
            case R.id.btn_live:
                mPresenter.onInfoClick(Constants_Setting.RemoteBtn.ExitBtn.ordinal());
                break;
            default:
        }
        // Runs after every handled click, whatever the button, so the screen shows the model as it
        // stands right after onInfoClick returns.
        onShowInfo();

    }

    @Override
    public void onShowInfo(){
        super.onReceived();
        txtModelName.setText(model.getModelName());
        txtVersion.setText(model.getModelVersion());
        // Three-way mapping: 0 and 1 each get their own label, and any other value falls through
        // to the third label.
        if(model.getSdCardAllocation() == 0){
            txtMemoryAlloc.setText("상시우선");
        }else if(model.getSdCardAllocation() == 1){
            txtMemoryAlloc.setText("주차우선");
        }else{
            txtMemoryAlloc.setText("이벤트우선");
        }

        // Only 1 shows a one-channel label; every other value is shown as two channels.
        if(model.getChannel()==1) {
            txtChannel.setText("1"+MainActivity.sContext.getString(com.ma.ui.R.string.channel_settings));
        } else {
            txtChannel.setText("2"+MainActivity.sContext.getString(com.ma.ui.R.string.channel_settings));
        }

        if(model.getNightVision() == 0){
            txtNight.setText(MainActivity.sContext.getString(com.ma.ui.R.string.off));
        }else{
            txtNight.setText(MainActivity.sContext.getString(com.ma.ui.R.string.on));
        }

        if (model.getParkingRecording() == 0) {
            txtParkingRecord.setText(MainActivity.sContext.getString(com.ma.ui.R.string.off));
        }else{
            txtParkingRecord.setText(MainActivity.sContext.getString(com.ma.ui.R.string.on));
        }

        // Codes 1, 2 and 3 map to 1, 2 and 5 frames; 0 or any unknown code shows OFF.
        switch (model.getTimeLapse()) {
            case 1:
                txtTimelapse.setText("상시 1F");
                break;
            case 2:
                txtTimelapse.setText("상시 2F");
                break;
            case 3:
                txtTimelapse.setText("상시 5F");
                break;
            default:
                txtTimelapse.setText("상시 OFF");
                break;
        }

        if (model.getParkingTimeLapse() == 0) {
            txtTimelapse2.setText("주차 OFF");
        } else {
            txtTimelapse2.setText("주차 ON");
        }
        // Codes 1 to 4 map to 6, 12, 24 and 48 hours; any other code leaves the text as it was.
        if(model.getPowerOffTimer() == 1){
            txtCutoff.setText("6시간");
        }else if(model.getPowerOffTimer() == 2){
            txtCutoff.setText("12시간");
        }else if(model.getPowerOffTimer() == 3){
            txtCutoff.setText("24시간");
        }else if(model.getPowerOffTimer() == 4){
            txtCutoff.setText("48시간");
        }

        double settingVoltage = getVoltageRange(model.getVoltageMode(), model.getParkingModeBlock());
        String showVoltage;
        // A result of 0 shows OFF; otherwise the double is concatenated, so a value of 12.0
        // displays as 12.0V.
        showVoltage = (settingVoltage == 0) ? "OFF" : settingVoltage+"V";
        txtVoltage.setText(showVoltage);

        if(model.getSecretMode() == 0){
            txtSecret.setText(MainActivity.sContext.getString(com.ma.ui.R.string.off));
        }else{
            txtSecret.setText(MainActivity.sContext.getString(com.ma.ui.R.string.on));
        }

        // Button info 1 disables the update button and any other value enables it, so the enabled
        // state is set again on every refresh.
        if(model.getButtonInfo() == 1){
            btnUpdate.setEnabled(false);
        }else{
            btnUpdate.setEnabled(true);
        }

    }
}
