/*
 * Fragment holding the remote playback controls for a connected blackbox. onCreateView binds the
 * eight ImageView buttons, creates the presenter and at once draws the button state. Each tap
 * becomes a RemoteBtn ordinal passed to the presenter, and the back key sends the same code as the
 * on-screen back button. onShowPlayScreen reads a bit-flag word from the presenter and sets icons
 * and visibility to match. The binding made in onCreateView is released in onDestroyView.
 */
package com.ma.pontusblackbox.mvp.remotePlayScreenMVP;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ma.pontus.R;
import com.ma.pontus.base.BaseRemoteFragment;
import com.ma.pontus.constants.Constants_Setting;
import com.ma.pontus.util.Log;

public class RemotePlayScreenView extends BaseRemoteFragment implements RemotePlayScreenMVP.View {

    public static RemotePlayScreenView newInstance() {
        return new RemotePlayScreenView();
    }

    private RemotePlayScreenMVP.Presenter mPresenter;
    private String TAG = getClass().getSimpleName();
    Unbinder unbinder;

    /**
     * The argument is not stored. mPresenter is assigned in onCreateView instead, after the
     * RemotePlayScreenPresenter constructor has already called this method.
     */
    @Override
    public void setPresenter(RemotePlayScreenMVP.Presenter presenter) {
    }

    @Override
    public void onBackPress() {
        mPresenter.onRemotePlayScreenClick(Constants_Setting.RemoteBtn.PlayerBack.ordinal());
    }

    @BindView(R.id.btn_play_front_rear)
    ImageView btnPlayFrontRear;
    @BindView(R.id.btn_play_zoom_inout)
    ImageView btnPlayZoomInout;
    @BindView(R.id.btn_play_screen_back)
    ImageView btnPlayScreenBack;
    @BindView(R.id.btn_play_previous)
    ImageView btnPlayPrevious;
    @BindView(R.id.btn_play_next)
    ImageView btnPlayNext;
    @BindView(R.id.btn_play_play_pause)
    ImageView btnPlayPlayPause;
    @BindView(R.id.btn_play_rew)
    ImageView btnPlayRew;
    @BindView(R.id.btn_play_ff)
    ImageView btnPlayFf;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.frag_remote_play_screen
                , container
                , false);
        // Fills the @BindView fields, which must be set before onShowPlayScreen below touches the
        // buttons.
        unbinder = ButterKnife.bind(this, view);
        // Created before onShowPlayScreen, because that method asks the presenter for the play
        // state.
        mPresenter = new RemotePlayScreenPresenter(this);
        onShowPlayScreen();     // BLE 커넥션 체크 및 갱신
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding so the button fields are nulled once the view hierarchy is gone.
        unbinder.unbind();
    }

    @OnClick({R.id.btn_play_ff, R.id.btn_play_front_rear, R.id.btn_play_next, R.id.btn_play_play_pause, R.id.btn_play_previous, R.id.btn_play_rew, R.id.btn_play_screen_back, R.id.btn_play_zoom_inout})
    public void onViewClicked(View view) {
        // When the base class check returns true, the click is dropped before any command is sent.
        if(super.onViewClickChecked(view)) return;
        // The value sent is the enum ordinal, so reordering the RemoteBtn constants changes which
        // code each button sends.
        switch (view.getId()) {
            case R.id.btn_play_front_rear:
                mPresenter.onRemotePlayScreenClick(Constants_Setting.RemoteBtn.PlayerViewMode.ordinal());
                break;
            case R.id.btn_play_zoom_inout:
                mPresenter.onRemotePlayScreenClick(Constants_Setting.RemoteBtn.PlayerZoomInOut.ordinal());
                break;
            case R.id.btn_play_screen_back:
                mPresenter.onRemotePlayScreenClick(Constants_Setting.RemoteBtn.PlayerBack.ordinal());
                break;
            case R.id.btn_play_previous:
                mPresenter.onRemotePlayScreenClick(Constants_Setting.RemoteBtn.PlayerPrev.ordinal());
                break;
            case R.id.btn_play_next:
                mPresenter.onRemotePlayScreenClick(Constants_Setting.RemoteBtn.PlayerNext.ordinal());
                break;
            case R.id.btn_play_play_pause:
                mPresenter.onRemotePlayScreenClick(Constants_Setting.RemoteBtn.PlayerPlay.ordinal());
                break;
            case R.id.btn_play_rew:
                mPresenter.onRemotePlayScreenClick(Constants_Setting.RemoteBtn.PlayerRewind.ordinal());
                break;
            case R.id.btn_play_ff:
                mPresenter.onRemotePlayScreenClick(Constants_Setting.RemoteBtn.PlayerForward.ordinal());
                break;
            default:
                break;
        }
    }

    @Override
    public void onShowPlayScreen() {
        super.onReceived();

        // 기본값
        btnPlayZoomInout.setVisibility(View.VISIBLE);

        // Each bit is tested on its own, in order, so when conflicting flags are both set the
        // later test wins. With 0x12, bit 0x2 shows the rear icon and 0x10 shows the play icon.
        // With 0x3, the rear icon overwrites the front one.
        int buttonInfo = mPresenter.updatePlayState();

        // Front
        if((buttonInfo & 0x1) != 0) {
            btnPlayFrontRear.setVisibility(View.VISIBLE);
            btnPlayFrontRear.setImageResource(R.drawable.selector_btn_play_front);
            Log.d(TAG, "Front show <====================");
        }
        // Rear
        if((buttonInfo & 0x2) != 0) {
            btnPlayFrontRear.setVisibility(View.VISIBLE);
            btnPlayFrontRear.setImageResource(R.drawable.selector_btn_play_rear);
            Log.d(TAG, "Rear show <====================");
        }
        // Front Rear Hide
        if((buttonInfo & 0x4) != 0) {
            btnPlayFrontRear.setVisibility(View.INVISIBLE);
            Log.d(TAG, "Front Rear Hide <====================");
        }
        // Pause
        if((buttonInfo & 0x8) != 0) {
            btnPlayPlayPause.setImageResource(R.drawable.selector_btn_play_pause);
            Log.d(TAG, "Pause -> Play <====================");
        }
        // Play
        if((buttonInfo & 0x10) != 0) {
            btnPlayPlayPause.setImageResource(R.drawable.selector_btn_play_play);
            Log.d(TAG, "Play -> Pause <====================");
        }
        // Zoom Out
        if((buttonInfo & 0x20) != 0) {
            btnPlayZoomInout.setImageResource(R.drawable.selector_btn_play_zoom_out);
            Log.d(TAG, "Zoom Out <====================");
        }
        // Zoom In
        if((buttonInfo & 0x40) != 0) {
            btnPlayZoomInout.setImageResource(R.drawable.selector_btn_play_zoom_in);
            Log.d(TAG, "Zoom In <====================");
        }
        // Zoom InOut Hide
        if((buttonInfo & 0x80) != 0) {
            btnPlayZoomInout.setVisibility(View.INVISIBLE);
            Log.d(TAG, "Zoom InOut Hide <====================");
        }
        // All Show
        if((buttonInfo & 0x100) != 0) {
            Log.d(TAG, "All Show <====================");
        }
        // All Hide
        if((buttonInfo & 0x200) != 0) {
            Log.d(TAG, "All Hide <====================");
        }
    }
}
