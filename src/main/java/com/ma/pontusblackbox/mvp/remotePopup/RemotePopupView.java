/*
 * Shows a confirmation or progress popup whose message and button visibility depend on the current
 * screen index reported by MvpSwitcher. onCreateView binds the three text views, picks the
 * message, and only then creates the presenter, so clicks depend on onCreateView having run. Yes
 * and No both reach the presenter as RemoteBtn ordinals, and No takes the same path as
 * onBackPress. In some states both buttons are hidden, leaving a message with no tap target.
 */
package com.ma.pontusblackbox.mvp.remotePopup;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ma.pontus.MvpSwitcher;
import com.ma.pontus.R;
import com.ma.pontus.base.BaseRemoteFragment;
import com.ma.pontus.constants.Constants_Setting;
import com.ma.pontus.util.Log;

public class RemotePopupView extends BaseRemoteFragment implements RemotePopupMVP.View{

    /**
     * Uses the runtime class name, so a subclass logs under its own name.
     */
    private String TAG = this.getClass().getSimpleName();
    private RemotePopupMVP.Presenter mPresenter;
    @BindView(R.id.txt_popup_state)
    TextView txtPopupState;
    @BindView(R.id.btn_yes)
    TextView btnYes;
    @BindView(R.id.btn_no)
    TextView btnNo;

    Unbinder unbinder;
    Handler handler = new Handler();

    public static final String LOG_PREFIX = "[GD3000] ";

    public static RemotePopupView newInstance() {
        return new RemotePopupView();
    }

    /**
     * Back press and the No button send the same PopupTwoBtnNo ordinal. mPresenter stays null
     * until onCreateView runs, so calling this earlier throws NullPointerException.
     */
    public void onBackPress(){
        mPresenter.onRemotePopupClick(Constants_Setting.RemoteBtn.PopupTwoBtnNo.ordinal());
    }

    public RemotePopupView() {
    }

    @Override
    public void setPresenter(RemotePopupMVP.Presenter presenter) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_remote_warning, container, false);
        // Binding must come before the text and visibility calls below, which would otherwise hit
        // null fields. The Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);


        // Each listed screen index selects one fixed message. Indexes 5, 6, 12 and 22 show both
        // buttons so the user can choose, while 7, 8, 13 and 23 hide them. Any other index leaves
        // the layout's default text and visibility untouched.
        if (MvpSwitcher.getInstance().getCurrentView() == 5){
            txtPopupState.setText("\ucd08\uae30\ud654 \ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?");
            btnYes.setVisibility(View.VISIBLE);
            btnNo.setVisibility(View.VISIBLE);
        } else if (MvpSwitcher.getInstance().getCurrentView() == 6){
            txtPopupState.setText("\uc2dc\uc2a4\ud15c \uc5c5\ub370\uc774\ud2b8\ub97c\n\uc9c4\ud589 \ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?");
            btnYes.setVisibility(View.VISIBLE);
            btnNo.setVisibility(View.VISIBLE);
        } else if (MvpSwitcher.getInstance().getCurrentView() == 7){
            txtPopupState.setText("\ud38c\uc6e8\uc5b4 \uc5c5\ub370\uc774\ud2b8 \uc911\uc785\ub2c8\ub2e4.\n\uc804\uc6d0\uc744 \ub044\uc9c0 \ub9c8\uc138\uc694.\n\uc790\ub3d9\uc73c\ub85c \ub9ac\ubd80\ud305 \ub429\ub2c8\ub2e4.");
            btnYes.setVisibility(View.INVISIBLE);
            btnNo.setVisibility(View.INVISIBLE);
        } else if (MvpSwitcher.getInstance().getCurrentView() == 8){
            txtPopupState.setText("\ud604\uc7ac \ucd5c\uc2e0 \ubc84\uc804\uc785\ub2c8\ub2e4.\n\ud574\ub2f9 \ub370\uc774\ud130\ub294 \uc0ad\uc81c\ub418\uba70.\n\uc790\ub3d9\uc73c\ub85c \ub9ac\ubd80\ud305 \ub429\ub2c8\ub2e4.");
            btnYes.setVisibility(View.INVISIBLE);
            btnNo.setVisibility(View.INVISIBLE);
        } else if (MvpSwitcher.getInstance().getCurrentView() == 12){
            txtPopupState.setText("SD\uce74\ub4dc\ub97c \ud3ec\ub9f7\ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?\n\ube14\ub799\ubc15\uc2a4\uc758 \ubaa8\ub4e0 \ub370\uc774\ud130\uac00 \uc0ad\uc81c\ub429\ub2c8\ub2e4.");
            btnYes.setVisibility(View.VISIBLE);
            btnNo.setVisibility(View.VISIBLE);
        } else if (MvpSwitcher.getInstance().getCurrentView() == 13){
            txtPopupState.setText("SD\uce74\ub4dc\ub97c \ud3ec\ub9f7 \uc911\uc785\ub2c8\ub2e4.\n\ud3ec\ub9f7 \uc644\ub8cc \ud6c4\n\uc790\ub3d9\uc73c\ub85c \ub9ac\ubd80\ud305 \ub429\ub2c8\ub2e4.");
            btnYes.setVisibility(View.INVISIBLE);
            btnNo.setVisibility(View.INVISIBLE);
        } else if (MvpSwitcher.getInstance().getCurrentView() == 22){
            txtPopupState.setText("\ud654\uba74 \ud130\uce58\uc2dc \uc815\ud655\ud558\uac8c \ub3d9\uc791\ud558\uc9c0 \uc54a\uc744 \uacbd\uc6b0\uc5d0\ub9cc\n\ud130\uce58\ub97c \ubcf4\uc815\ud558\uc2dc\uae30 \ubc14\ub78d\ub2c8\ub2e4.");
            btnYes.setVisibility(View.VISIBLE);
            btnNo.setVisibility(View.VISIBLE);
        } else if (MvpSwitcher.getInstance().getCurrentView() == 23){
            txtPopupState.setText("\ud604\uc7ac \ud130\uce58 \ubcf4\uc815 \uc911\uc785\ub2c8\ub2e4.\n\ud130\uce58 \ubcf4\uc815\uc740 \uc138\ud2b8\uc5d0\uc11c \uc9c1\uc811\ud558\uc2dc\uae30 \ubc14\ub78d\ub2c8\ub2e4.");
            btnYes.setVisibility(View.INVISIBLE);
            btnNo.setVisibility(View.INVISIBLE);
        }

        // Created on every view creation after the views are bound; each new presenter registers
        // itself with BleListener again.
        mPresenter = new RemotePopupPresenter(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Relies on onCreateView having bound the views. Calling unbind twice on the same binding
        // throws IllegalStateException.
        unbinder.unbind();
    }

    @OnClick({R.id.btn_no, R.id.btn_yes})
    public void onViewClicked(View view) {
        // When the base-class check returns true, the click is ignored and nothing reaches the
        // presenter.
        if(super.onViewClickChecked(view))
            return;

        switch (view.getId()) {
            case R.id.btn_no:
                {
                    Log.d(TAG, "btn_no");
                    // Routed through onBackPress, so No and the back key send the same ordinal.
                    onBackPress();
                }
                break;
            case R.id.btn_yes:
                {
                    Log.d(TAG, "btn_yes");
                    // Sends the Yes ordinal; the presenter queues it only while a device is
                    // connected.
                    mPresenter.onRemotePopupClick(Constants_Setting.RemoteBtn.PopupTwoBtnYes.ordinal());
                }
                break;
        }
    }
}
