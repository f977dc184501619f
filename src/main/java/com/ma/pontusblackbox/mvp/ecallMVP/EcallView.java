/*
 * Shows the Ecall settings kept by the PhoneSMSManager singleton and lets the user change them.
 * onCreateView loads the stored number, message and enable flag into the bound views. The on/off
 * switch writes the flag back and enables or dims the controls that depend on it. The delete
 * button clears the number only after a confirmation dialog. The list and message buttons hand
 * navigation to MvpSwitcher, and both the back button and a back press return home.
 */
package com.ma.pontusblackbox.mvp.ecallMVP;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ma.pontus.MvpSwitcher;
import com.ma.pontus.R;
import com.ma.pontus.base.BaseFragment;
import com.ma.pontusblackbox.MainActivity;
import com.ma.pontusblackbox.mvp.remoteMVP.RemoteMVP;
import com.ma.pontusblackbox.phone.PhoneSMSManager;
import com.ma.pontusblackbox.util.Support;

public class EcallView extends BaseFragment {

    private String TAG = getClass().getSimpleName();

    private EditText editSearch;

    /**
     * Holds whichever delete dialog this instance created last and is replaced each time the
     * dialog opens.
     */
    private AlertDialog mAlertDelete;

    private RemoteMVP.Presenter mPresenter;

    Unbinder unbinder;

    SmsManager mSMSManager;

    @BindView(R.id.btn_ecall_back)
    ImageView btnEcallBack;

    @BindView(R.id.ecallonoff_switch)
    Switch switchEcallOnOff;

    @BindView(R.id.txt_phone_number)
    TextView txtPhoneNumber;

    @BindView(R.id.btn_phone_delete)
    TextView btnPhoneDelete;

    @BindView(R.id.btn_phone_list)
    TextView btnPhoneList;

    @BindView(R.id.txt_phone_message)
    TextView txtPhoneMessage;

    @BindView(R.id.btn_message)
    TextView btnMessage;

    @BindView(R.id.btn_ecall_test)
    TextView btnEcallTest;

    public EcallView() {
    }

    public static EcallView newInstance() {
        EcallView fragment = new EcallView();
        return fragment;
    }

    @Override
    public void onBackPress() {
        MvpSwitcher.getInstance().goHomeView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View _view = inflater.inflate(R.layout.frag_ecall, container, false);
        // Binding must happen before any bound field below is touched, since the fields are still
        // null until then; the returned Unbinder is kept in unbinder.
        unbinder = ButterKnife.bind(this, _view);

        // 전화번호
        String phone_number = PhoneSMSManager.getInstance(MainActivity.sContext).get_Phone_Number();
        // setPhoneNumber calls length() on the value, so get_Phone_Number must return a non-null
        // string; an empty one shows the selection prompt and hides the delete button.
        setPhoneNumber(phone_number);

        // 전화 메시지
        String phone_message = PhoneSMSManager.getInstance(MainActivity.sContext).get_Phone_Message();
        // An empty stored message shows a prompt string instead, so the label is never blank.
        if(phone_message.length() > 0) {
            txtPhoneMessage.setText(phone_message);
        } else {
            txtPhoneMessage.setText(getString(com.ma.ui.R.string.info_input_message));
        }
        // ecall 설정
        boolean ecallon = PhoneSMSManager.getInstance(MainActivity.sContext).isEcallEnable();
        switchEcallOnOff.setChecked(ecallon);
        // setChecked notifies the listener only when the state actually changes, so a false flag
        // may leave the listener uncalled. Calling onChecked directly makes sure the dependent
        // controls are disabled and dimmed; it also writes false back to storage.
        if(!ecallon) {
            onChecked(ecallon);
        }

        return _view;
    }

    /**
     * All five buttons arrive here through debounced listeners and are told apart by view id.
     */
    @OnClick({R.id.btn_ecall_back, R.id.btn_phone_delete, R.id.btn_phone_list, R.id.btn_message, R.id.btn_ecall_test})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ecall_back:
                MvpSwitcher.getInstance().goHomeView();
                break;
            case R.id.btn_phone_delete:
                // Only opens the confirmation; the number is cleared in the dialog's positive
                // handler.
                AlertDeletePhoneNumber();
                break;

            case R.id.btn_phone_list:
                MvpSwitcher.getInstance().goEcallPhoneListView();
                break;

            case R.id.btn_message:
                MvpSwitcher.getInstance().goEcallMessageView();
                break;

            case R.id.btn_ecall_test:
                // 테스트용 번호 설정, 메시지 초기화
                PhoneSMSManager.getInstance(MainActivity.sContext).set_Phone_Number("010-1234-5678");
                PhoneSMSManager.getInstance(MainActivity.sContext).set_Phone_Message("");
                break;
        }
    }

    /**
     * Reached both from the switch listener and directly from onCreateView. It stores the flag
     * first, then sets enabled and alpha on five controls; the switch and the test button are left
     * alone. For example, checked = false leaves each of the five disabled at alpha 0.5, and true
     * restores 1.
     */
    @OnCheckedChanged(R.id.ecallonoff_switch)
    public void onChecked(boolean checked) {
        // Ecall 설정
        PhoneSMSManager.getInstance(MainActivity.sContext).setEcallEnable(checked);

        // Ecall 설정 버튼 enable 설정
        txtPhoneNumber.setEnabled(checked);
        btnPhoneList.setEnabled(checked);
        btnPhoneDelete.setEnabled(checked);
        txtPhoneMessage.setEnabled(checked);
        btnMessage.setEnabled(checked);

        // Ecall 설정 버튼 alpha 설정
        txtPhoneNumber.setAlpha(checked ? 1f : 0.5f);
        btnPhoneList.setAlpha(checked ? 1f : 0.5f);
        btnPhoneDelete.setAlpha(checked ? 1f : 0.5f);
        txtPhoneMessage.setAlpha(checked ? 1f : 0.5f);
        btnMessage.setAlpha(checked ? 1f : 0.5f);

    }

    /**
     * Builds a themed confirmation dialog on MainActivity.sContext and shows it through
     * Support.showDialogwAndFixGui. The negative handler is empty, so cancel just closes the
     * dialog without changes.
     */
    private void AlertDeletePhoneNumber() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.sContext, R.style.AlertDialogTheme);
        alertDialog.setMessage(getString(com.ma.ui.R.string.delete_phone_number))
                .setCancelable(false)
                .setPositiveButton(MainActivity.sContext.getString(com.ma.ui.R.string.ok_confirm), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        deletePhoneNumber();
                    }
                })
                .setNegativeButton(MainActivity.sContext.getString(com.ma.ui.R.string.cap_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        mAlertDelete = alertDialog.create();
        Support.showDialogwAndFixGui(mAlertDelete);
    }

    private void deletePhoneNumber() {
        // Storage is cleared before the screen, so the stored value and the label agree after the
        // dialog closes.
        PhoneSMSManager.getInstance(MainActivity.sContext).set_Phone_Number("");
        setPhoneNumber("");
    }

    /**
     * A non-empty number is shown with the delete button visible. An empty one shows the selection
     * prompt resource and sets the delete button to GONE, so it takes no space.
     */
    private void setPhoneNumber(String num) {
        if(num.length() > 0) {
            txtPhoneNumber.setText(num);
            btnPhoneDelete.setVisibility(View.VISIBLE);
        } else {
            txtPhoneNumber.setText(com.ma.ui.R.string.select_phone_number);
            btnPhoneDelete.setVisibility(View.GONE);
        }
    }

}
