/*
 * Shows a four-digit secret code keypad and forwards each press to the presenter as a RemoteBtn
 * ordinal. onCreateView inflates the layout, binds the ButterKnife fields and click handler,
 * creates a RemoteSecretPresenter, and fills the digit boxes from the shared BlackboxSettingModel.
 * Every button, including back, ends in a single onSecretClick call. The fragment keeps no entry
 * state of its own; it only redraws, through onShowSecret, the code held in the model.
 */
package com.ma.pontusblackbox.mvp.remoteSecretMVP;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ma.pontus.R;
import com.ma.pontus.base.BaseRemoteFragment;
import com.ma.pontus.constants.Constants_Setting;
import com.ma.pontusblackbox.mvp.blackboxsettingMVP.BlackboxSettingModel;

public class RemoteSecretView extends BaseRemoteFragment implements RemoteSecretMVP.View{

    /**
     * Set only in onCreateView, because setPresenter leaves it unchanged, so click handling and
     * onBackPress need the view to have been created.
     */
    private RemoteSecretMVP.Presenter mPresenter;

    /**
     * Taken from BlackboxSettingModel.getInstance(), as the presenter's model is, so the digits
     * shown and the bytes sent come from one model.
     */
    BlackboxSettingModel model;
    /**
     * Held from the bind in onCreateView until onDestroyView releases it.
     */
    Unbinder unbinder;


    private String TAG = getClass().getSimpleName();

    public static RemoteSecretView newInstance() {
        return new RemoteSecretView();
    }

    public RemoteSecretView(){
        this.model = BlackboxSettingModel.getInstance();

    }

    /**
     * Back sends the same SecretCancel index as the No button, so leaving the screen is reported
     * to the presenter as a cancel.
     */
    @Override
    public void onBackPress() {
        mPresenter.onSecretClick(Constants_Setting.RemoteBtn.SecretCancel.ordinal());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        View view = inflater.inflate(R.layout.frag_remote_secret, container, false);
        // Binding must come before onShowSecret, since the txtPassword fields stay null until
        // ButterKnife assigns them.
        this.unbinder = ButterKnife.bind(this, view);
        // A new presenter is built on every view creation, and its constructor registers it with
        // BleListener.
        mPresenter = new RemoteSecretPresenter(this);

        onShowSecret();

        return view;


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound fields and listeners; resetting to null stops a second call,
        // which would throw IllegalStateException.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    //region =================== ButterKnife Click Event Handler ==================================================

    @Override
    public void setPresenter(RemoteSecretMVP.Presenter presenter) {

    }

    /**
     * Every listed id is wired to this method, and the switch maps each one to a single RemoteBtn
     * ordinal, for example btn_num_7 sends SecretKeypad7.ordinal() and btn_secret_no sends
     * SecretCancel.
     */
    @OnClick({R.id.btn_live, R.id.btn_secret_back, R.id.btn_clear, R.id.btn_num_1, R.id.btn_num_2, R.id.btn_num_3, R.id.btn_num_4, R.id.btn_num_5, R.id.btn_num_6, R.id.btn_num_7, R.id.btn_num_8, R.id.btn_num_9, R.id.btn_num_0, R.id.btn_secret_yes, R.id.btn_secret_no})
    public void onViewClicked(View view) {
        // When the base fragment's check returns true, the press is consumed and nothing is sent.
        if (super.onViewClickChecked(view)) {
            return;
        }
        switch (view.getId()) {

            case R.id.btn_live:
                mPresenter.onSecretClick(Constants_Setting.RemoteBtn.ExitBtn.ordinal());

                break;
            // Routed through onBackPress so the back arrow behaves exactly like that method.
            case R.id.btn_secret_back:
                this.onBackPress();
                break;

            case R.id.btn_num_0:
                mPresenter.onSecretClick(Constants_Setting.RemoteBtn.SecretKeypad0.ordinal());

                break;
            case R.id.btn_num_1:
                mPresenter.onSecretClick(Constants_Setting.RemoteBtn.SecretKeypad1.ordinal());

                break;
            case R.id.btn_num_2:
                mPresenter.onSecretClick(Constants_Setting.RemoteBtn.SecretKeypad2.ordinal());

                break;
            case R.id.btn_num_3:
                mPresenter.onSecretClick(Constants_Setting.RemoteBtn.SecretKeypad3.ordinal());

                break;
            case R.id.btn_num_4:
                mPresenter.onSecretClick(Constants_Setting.RemoteBtn.SecretKeypad4.ordinal());

                break;
            case R.id.btn_num_5:
                mPresenter.onSecretClick(Constants_Setting.RemoteBtn.SecretKeypad5.ordinal());

                break;
            case R.id.btn_num_6:
                mPresenter.onSecretClick(Constants_Setting.RemoteBtn.SecretKeypad6.ordinal());

                break;
            case R.id.btn_num_7:
                mPresenter.onSecretClick(Constants_Setting.RemoteBtn.SecretKeypad7.ordinal());

                break;
            case R.id.btn_num_8:
                mPresenter.onSecretClick(Constants_Setting.RemoteBtn.SecretKeypad8.ordinal());

                break;
            case R.id.btn_num_9:
                mPresenter.onSecretClick(Constants_Setting.RemoteBtn.SecretKeypad9.ordinal());

                break;
            case R.id.btn_clear:
                mPresenter.onSecretClick(Constants_Setting.RemoteBtn.SecretClear.ordinal());

                break;

            case R.id.btn_secret_yes:
                mPresenter.onSecretClick(Constants_Setting.RemoteBtn.SecretConfirm.ordinal());

                break;

            case R.id.btn_secret_no:
                mPresenter.onSecretClick(Constants_Setting.RemoteBtn.SecretCancel.ordinal());

                break;


        }
    }



    @Override
    public void onShowSecret() {
        super.onReceived();

        // Expects a non-null string; each of the first four characters goes to its own box, and
        // later characters are not shown.
        String secretpassword = this.model.getSecretPassword();

        // Boxes past the code's length keep their previous text: for "42", box 1 shows 4, box 2
        // shows 2, and boxes 3 and 4 are not touched.
        if( secretpassword.length() > 3){
            txtPassword_4.setText("" + secretpassword.charAt(3));
        }

        if( secretpassword.length() > 2){
            txtPassword_3.setText("" + secretpassword.charAt(2) );
        }

        if( secretpassword.length() > 1){
            txtPassword_2.setText("" + secretpassword.charAt(1));
        }

        if( secretpassword.length() > 0){
            txtPassword_1.setText("" + secretpassword.charAt(0));
        }


    }


    //endregion


    @BindView(R.id.btn_live)
    ImageView btnLive;
    @BindView(R.id.btn_num_0)
    TextView btnNum0;
    @BindView(R.id.btn_num_1)
    TextView btnNum1;
    @BindView(R.id.btn_num_2)
    TextView btnNum2;
    @BindView(R.id.btn_num_3)
    TextView btnNum3;
    @BindView(R.id.btn_num_4)
    TextView btnNum4;
    @BindView(R.id.btn_num_5)
    TextView btnNum5;
    @BindView(R.id.btn_num_6)
    TextView btnNum6;
    @BindView(R.id.btn_num_7)
    TextView btnNum7;
    @BindView(R.id.btn_num_8)
    TextView btnNum8;
    @BindView(R.id.btn_num_9)
    TextView btnNum9;
    @BindView(R.id.btn_secret_back)
    ImageView btnSecretBack;
    @BindView(R.id.btn_clear)
    TextView btnClear;
    @BindView(R.id.txt_password_1)
    TextView txtPassword_1;
    @BindView(R.id.txt_password_2)
    TextView txtPassword_2;
    @BindView(R.id.txt_password_3)
    TextView txtPassword_3;
    @BindView(R.id.txt_password_4)
    TextView txtPassword_4;
    @BindView(R.id.btn_secret_yes)
    TextView btnSecretYes;
    @BindView(R.id.btn_secret_no)
    TextView btnSecretNo;
}
