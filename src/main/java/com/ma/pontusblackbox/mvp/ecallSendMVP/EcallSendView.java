/*
 * Shows the stored recipient number and message, then sends the message automatically after a
 * short countdown. onCreateView reads both values from PhoneSMSManager. If a number is set, it
 * starts a 5000 ms CountDownTimer that shows the seconds left on the send label each tick and
 * calls sendSms when it finishes; with no number, the label says sending is impossible. The back
 * key and the back icon both cancel the timer and go to the home view.
 */
package com.ma.pontusblackbox.mvp.ecallSendMVP;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.telephony.SmsManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ma.pontus.MvpSwitcher;
import com.ma.pontus.R;
import com.ma.pontus.base.BaseFragment;
import com.ma.pontusblackbox.MainActivity;
import com.ma.pontusblackbox.mvp.remoteMVP.RemoteMVP;

public class EcallSendView extends BaseFragment {

    private String TAG = this.getClass().getSimpleName();
    private RemoteMVP.Presenter mPresenter;

    Unbinder unbinder;
    private CountDownTimer sendTimer;
    private EditText editSearch;
    SmsManager mSMSManager;

    public static EcallSendView newInstance() { return new EcallSendView(); }

    @Override
    public void onBackPress() {
        cancelSendTimer();
        MvpSwitcher.getInstance().goHomeView();
    }

    // Only the user's back cancels the message; a screen change the link makes leaves it to send.
    private void cancelSendTimer() {
        // Clearing the field makes a repeated call a no-op.
        if ( sendTimer != null ) {
            sendTimer.cancel();
            sendTimer = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_ecall_send, container, false);
        unbinder = ButterKnife.bind(this, view);
        String sPhoneNumber = com.ma.pontusblackbox.phone.PhoneSMSManager.getInstance(MainActivity.sContext).get_Phone_Number();
        // 메시지 전송할 번호를 설정해준다.
        setPhoneNumber(sPhoneNumber);
        String sMessage = com.ma.pontusblackbox.phone.PhoneSMSManager.getInstance(MainActivity.sContext).get_Phone_Message();
        // When the message or number is empty, the layout's own default text stays in place.
        if ( sMessage.length() > 0 ) {
            txtPhoneMessage.setText(sMessage);
        }
        // 일정 시간 후에 전송 timer 걸기
        if ( !sPhoneNumber.isEmpty() ) {
            // 2000 * 2 + 1000 = 5000 ms total with 1000 ms ticks. The label uses integer division,
            // so about 4999 ms left shows as 4.
            sendTimer = new CountDownTimer(2000 * 2 + 1000, 1000) {
                @Override
                public void onTick(long remainSec) {
                    btnEcallSend.setText("" + (remainSec / 1000) + "초 후 메시지가 전송됩니다.");
                }

                @Override
                public void onFinish() {
                    // Runs only if the timer was not cancelled before it ran out.
                    com.ma.pontusblackbox.phone.PhoneSMSManager.getInstance(getContext()).sendSms();
                    btnEcallSend.setText("메시지 전송이 완료 되었습니다.");
                }
            };
            sendTimer.start();
        } else {
            btnEcallSend.setText("수신전화번호가 설정되지 않아 메시지 전송을 할 수 없습니다.");
        }

        return view;
    }

    /**
     * Only allocated with the fragment and never started, posted to or run in this class.
     */
    Handler sendHandler = new Handler();
    Runnable sendRunnable = new Runnable() {
        public void run() {
        }
    };
    Thread sendThread = new Thread(new Runnable() {
        @Override
        public void run() {

        }
    });

    @OnClick(R.id.btn_ecall_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ecall_back:
                cancelSendTimer();
                MvpSwitcher.getInstance().goHomeView();
                break;
        }
    }

    @BindView(R.id.txt_phone_number)
    TextView txtPhoneNumber;
    @BindView(R.id.txt_phone_message)
    TextView txtPhoneMessage;
    @BindView(R.id.btn_ecall_send)
    TextView btnEcallSend;

    @BindView(R.id.btn_ecall_back)
    ImageView btnEcallBack;

    private void setPhoneNumber(String sNumber) {
        if ( sNumber.length() > 0 ) {
            txtPhoneNumber.setText(sNumber);
        }

    }
}
