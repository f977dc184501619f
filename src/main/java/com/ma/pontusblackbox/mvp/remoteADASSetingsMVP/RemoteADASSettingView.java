/*
 * Remote ADAS settings screen: a set of buttons showing each setting's current value from the
 * shared BlackboxSettingModel, with taps forwarded to the presenter as button ordinals.
 * onCreateView inflates and binds the layout, creates the presenter, and draws the values once.
 * Clicks go through the base class check and then map to a RemoteBtn ordinal. Back also sends a
 * command through the presenter instead of navigating. In the drawing, the master enable flag
 * gates the speed and connectivity buttons. The lane-departure, collision and ahead buttons also
 * need a nonzero operation speed.
 */
package com.ma.pontusblackbox.mvp.remoteADASSetingsMVP;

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
import com.ma.pontusblackbox.mvp.blackboxsettingMVP.BlackboxSettingModel;

public class RemoteADASSettingView extends BaseRemoteFragment implements
        RemoteADASSettingMVP.View {

    private String TAG = this.getClass().getSimpleName();
    @BindView(R.id.btn_adas_setting_back)
    ImageView btnADASSettingBack;
    @BindView(R.id.btn_adas_all)
    LinearLayout btnADASAll;
    @BindView(R.id.btn_adas_line)
    LinearLayout btnADASLine;
    @BindView(R.id.btn_adas_sensibility)
    LinearLayout btnADASSensibility;
    @BindView(R.id.btn_adas_collision)
    LinearLayout btnADASCollision;
    @BindView(R.id.btn_adas_ahead)
    LinearLayout btnADASAhead;
    @BindView(R.id.btn_adas_connectivity)
    LinearLayout btnADASConnectivity;

    @BindView(R.id.btn_live)
    ImageView btnLive;

    Unbinder unbinder;
    private RemoteADASSettingMVP.Presenter mPresenter;

    private static int SetADASAll = 42;
    private static int SetADASBack = 41;
    private static int SetADASLDWSpeed = 43;
    private static int SetADASLDWSensitivity = 44;
    private static int SetADASFCW = 45;
    private static int SetAdasFVSA = 46;
    private static int SetADASConnectivity = 47;

    /**
     * This is the same singleton instance the presenter uses to build commands.
     */
    BlackboxSettingModel model = BlackboxSettingModel.getInstance();

    public static RemoteADASSettingView newInstance() {

        return new RemoteADASSettingView();
    }

    @Override
    public void onBackPress() {
        // Back is turned into a command through the presenter rather than a local screen switch.
        mPresenter.onADASSettingClick(Constants_Setting.RemoteBtn.SetADASBack.ordinal());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_remote_adas_setting, container, false);
        unbinder = ButterKnife.bind(this, view);
        // A new presenter is created for each view creation. setPresenter ignores its argument, so
        // this is the only place mPresenter is set.
        mPresenter = new RemoteADASSettingPresenter(this);
        // Values are drawn from the model as it stands at creation; a later redraw needs another
        // call to onShowADASSettings.
        onShowADASSettings();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the unbinder after use keeps a repeated onDestroyView from calling unbind twice,
        // which the binding would reject with an IllegalStateException.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @OnClick({R.id.btn_adas_setting_back, R.id.btn_adas_all, R.id.btn_adas_line,
            R.id.btn_adas_sensibility,
            R.id.btn_adas_collision, R.id.btn_adas_ahead, R.id.btn_adas_connectivity,
            R.id.btn_live})
    public void onViewClicked(View view) {
        // Button handling runs only when the base class check returns false for this view.
        if (!super.onViewClickChecked(view)) {
            switch (view.getId()) {
                case R.id.btn_adas_setting_back:
                    onBackPress();
                    break;
                case R.id.btn_adas_all:
                    // Each case sends the ordinal of the matching RemoteBtn constant, so the
                    // presenter's index depends on that enum's declaration order.
                    mPresenter.onADASSettingClick(Constants_Setting.RemoteBtn.SetADASAll.ordinal());
                    break;
                case R.id.btn_adas_line:
                    mPresenter.onADASSettingClick(
                            Constants_Setting.RemoteBtn.SetADASLDWSpeed.ordinal());
                    break;
                case R.id.btn_adas_sensibility:
                    mPresenter.onADASSettingClick(
                            Constants_Setting.RemoteBtn.SetADASLDWSensitivity.ordinal());
                    break;
                case R.id.btn_adas_collision:
                    mPresenter.onADASSettingClick(
                            Constants_Setting.RemoteBtn.SetADASFCW.ordinal());
                    break;
                case R.id.btn_adas_ahead:
                    mPresenter.onADASSettingClick(
                            Constants_Setting.RemoteBtn.SetAdasFVSA.ordinal());
                    break;
                case R.id.btn_adas_connectivity:
                    mPresenter.onADASSettingClick(
                            Constants_Setting.RemoteBtn.SetADASConnectivity.ordinal());
                    break;
                case R.id.btn_live:
                    mPresenter.onADASSettingClick(
                            Constants_Setting.RemoteBtn.ExitBtn.ordinal());

                default:
                    break;
            }
        }
    }


    @Override
    public void onShowADASSettings() {
        super.onReceived();
        String textAll = "ADAS 전체설정";
        // The last argument is true for this button, while every other button passes a condition
        // derived from the model.
        setTopImageDrawable(btnADASAll, R.drawable.selector_btn_adas_all, textAll,
                model.getAdasAllEnable() == 0 ? "OFF" : "ON",
                true);

        String ADASOperationSpeed = "";
        // Speed codes 0 to 3 map to labels; for example, 2 shows "80KM". Any other code leaves the
        // string empty.
        switch (model.getAdasOperationSpeed()) {
            case 0:
                ADASOperationSpeed = "OFF";
                break;
            case 1:
                ADASOperationSpeed = "60KM";
                break;
            case 2:
                ADASOperationSpeed = "80KM";
                break;
            case 3:
                ADASOperationSpeed = "100KM";
                break;
            default:
                break;
        }
        String textLine = "ADAS 동작속도";
        // If the speed code is outside 0 to 3, this button is not redrawn and keeps whatever it
        // showed before.
        if (!ADASOperationSpeed.isEmpty()) {
            setTopImageDrawable(btnADASLine, R.drawable.selector_btn_adas_line, textLine,
                    ADASOperationSpeed, model.getAdasAllEnable() != 0);
        }


        String LDWSensensibility = "";
        // Lane-departure codes 0 to 3 map to OFF and three sensitivity labels; any other code
        // leaves the string empty, and the button is skipped as with speed.
        switch (model.getLdws()) {
            case 0:
                LDWSensensibility = "OFF";
                break;
            case 1:
                LDWSensensibility = "둔감";
                break;
            case 2:
                LDWSensensibility = "보통";
                break;
            case 3:
                LDWSensensibility = "민감";
                break;
            default:
                break;
        }
        String textSensibilty = "차선이탈 알림\n민감도";
        if (!LDWSensensibility.isEmpty()) {
            setTopImageDrawable(btnADASSensibility, R.drawable.selector_btn_adas_sensibility,
                    textSensibilty, LDWSensensibility,
                    (model.getAdasAllEnable() != 0) & (model.getAdasOperationSpeed() != 0));
        }
        String textCollision = "전방 추돌 경보";
        // Collision and ahead alerts show ON for any nonzero model value, and they use the same
        // two-flag gate as sensitivity.
        setTopImageDrawable(btnADASCollision, R.drawable.selector_btn_adas_collision, textCollision,
                model.getFcws() == 0 ? "OFF" : "ON",
                (model.getAdasAllEnable() != 0) & (model.getAdasOperationSpeed() != 0));
        String textAhead = "앞차 출발 알림";
        setTopImageDrawable(btnADASAhead, R.drawable.selector_btn_adas_ahead, textAhead,
                model.getFvsa() == 0 ? "OFF" : "ON",
                (model.getAdasAllEnable() != 0) & (model.getAdasOperationSpeed() != 0));
        String textConnec = "커넥티드";
        // Connectivity reads the safety-driving-assistant value and is gated only by the master
        // flag, not by speed.
        setTopImageDrawable(btnADASConnectivity, R.drawable.selector_btn_adas_connectivity,
                textConnec, (model.getSafetyDrivingAssistantSet() == 0) ? "OFF" : "ON",
                model.getAdasAllEnable() != 0);

    }

    /**
     * These hooks do nothing; actual clicks are handled in onViewClicked.
     */
    @Override
    public void onADASAllClick() {

    }

    @Override
    public void onADASLineClick() {

    }

    @Override
    public void onADASSensibilityClick() {

    }

    @Override
    public void onADASCollisionClick() {

    }

    @Override
    public void onADASAheadClick() {

    }

    @Override
    public void onADASConnetivityClick() {

    }

    @Override
    public void setPresenter(RemoteADASSettingMVP.Presenter presenter) {

    }


}
