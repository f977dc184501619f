/*
 * Edits the stored Ecall message. onCreateView loads the message from PhoneSMSManager into an edit
 * box, focuses it and forces the soft keyboard open. Cancel hides the keyboard and returns to
 * EcallView without saving. Save writes the text back, shows a toast, hides the keyboard and
 * returns. A back press also returns to EcallView.
 */
package com.ma.pontusblackbox.mvp.ecallMessageMVP;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ma.pontus.MvpSwitcher;
import com.ma.pontus.R;
import com.ma.pontus.base.BaseFragment;
import com.ma.pontusblackbox.MainActivity;
import com.ma.pontusblackbox.phone.PhoneSMSManager;

public class EcallMessageView extends BaseFragment {

    private String TAG = getClass().getSimpleName();

    private EditText editMessage;

    Unbinder unbinder;

    @BindView(R.id.btn_cancel)
    TextView btnCancel;

    @BindView(R.id.btn_save)
    TextView btnSave;

    public EcallMessageView() {}


    public static EcallMessageView newInstance() {
        EcallMessageView fragment = new EcallMessageView();
        return fragment;
    }

    @Override
    public void onBackPress() {
        MvpSwitcher.getInstance().goEcallView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View _view =  inflater.inflate(R.layout.frag_ecall_message, container, false);

        unbinder = ButterKnife.bind(this, _view);

        // The edit box has no binding annotation, so it is looked up by hand after binding.
        editMessage = (EditText) _view.findViewById(R.id.edit_message);

        String phone_message = PhoneSMSManager.getInstance(MainActivity.sContext).get_Phone_Message();
        editMessage.setText(phone_message);
        editMessage.requestFocus();
        InputMethodManager imm = (InputMethodManager)MainActivity.sContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, which is why both
        // button cases call hideSoftInputFromWindow before switching views.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        editMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return _view;
    }

    @OnClick({R.id.btn_cancel, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                // The edit box's window token identifies which window's keyboard to hide; flags 0
                // means no extra conditions.
                InputMethodManager imm = (InputMethodManager)MainActivity.sContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editMessage.getWindowToken(), 0);
                MvpSwitcher.getInstance().goEcallView();
                break;
            case R.id.btn_save:
                // The text is saved as entered, including an empty string, which EcallView then
                // shows as its input prompt.
                PhoneSMSManager.getInstance(MainActivity.sContext).set_Phone_Message(editMessage.getText().toString());
                Toast.makeText(MainActivity.sContext, "메시지가 저장되었습니다", Toast.LENGTH_SHORT).show();
                InputMethodManager imm2 = (InputMethodManager)MainActivity.sContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm2.hideSoftInputFromWindow(editMessage.getWindowToken(), 0);
                MvpSwitcher.getInstance().goEcallView();
                break;
        }
    }
}
