/*
 * Fragment for the remote SD card settings screen. It shows the SD card allocation held in the
 * shared BlackboxSettingModel and forwards button presses to a RemoteSDcardSettingPresenter as
 * RemoteBtn ordinal codes. onCreateView inflates the layout, binds the controls through
 * ButterKnife, creates the presenter and then draws the settings. Binding must come first because
 * onShowSDcardSettings writes to the bound views. onDestroyView releases the bindings.
 */
package com.ma.pontusblackbox.mvp.remoteSDcardSettingsMVP;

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

public class RemoteSDcardSettingView extends BaseRemoteFragment implements RemoteSDcardSettingMVP.View {
    @BindView(R.id.btn_live)
    ImageView btnLive;
    private String TAG = this.getClass().getSimpleName();
    /**
     * The same instance the presenter obtains through getInstance, so the allocation drawn here is
     * the value the presenter encodes.
     */
    BlackboxSettingModel model = BlackboxSettingModel.getInstance();
    private RemoteSDcardSettingMVP.Presenter mPresenter;

    /**
     * Instantiates a new instance.
     *
     * @return the new RemoteSDcardSettingView
     */
    public static RemoteSDcardSettingView newInstance() {
        return new RemoteSDcardSettingView();
    }
    @BindView(R.id.btn_sdcard_alloc)
    ImageView btnSDcardAlloc;
    @BindView(R.id.btn_sd_mem_alloc)
    LinearLayout btnSDMemAlloc;
    @BindView(R.id.btn_sd_mem_format)
    LinearLayout btnSDMemFormat;
    @BindView(R.id.btn_sdcard_setting_back)
    ImageView btnSystemSettingBack;

    private static int SetSdBack = 38;
    private static int SetSdType = 39;
    private static int SetSdFormat = 40;

    Unbinder unbinder;

    /**
     * Sends the SetSdBack code through the presenter, the same code the on-screen back button
     * produces; mPresenter is only assigned in onCreateView, so this requires that method to have
     * run.
     */
    @Override
    public void onBackPress() {
        mPresenter.onSDcardSettingClick(Constants_Setting.RemoteBtn.SetSdBack.ordinal());
    }

    /**
     * Inflate this fragment.
     *
     * @param inflater           inflater
     * @param container          container
     * @param savedInstanceState savedInstanceState
     * @return view of this fragment
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_remote_sdcard_setting, container, false);
        // Binding precedes the presenter and the first redraw, since onShowSDcardSettings calls
        // setImageResource on btnSDcardAlloc; the returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        mPresenter = new RemoteSDcardSettingPresenter(this);
        onShowSDcardSettings();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound fields and detaches their listeners; calling it again without a
        // new bind throws IllegalStateException.
        unbinder.unbind();
    }

    @OnClick({R.id.btn_sdcard_alloc, R.id.btn_sd_mem_alloc, R.id.btn_sd_mem_format, R.id.btn_live, R.id.btn_sdcard_setting_back})
    public void onViewClicked(android.view.View view) {
        // When the base-class check returns true the click is ignored and no code is sent.
        if(super.onViewClickChecked(view)) return;
        switch (view.getId()) {
            // A click on btn_sdcard_alloc reaches default and sends nothing; only the allocation
            // row, the format row, live and back send codes.
            case R.id.btn_sd_mem_alloc:
                mPresenter.onSDcardSettingClick(Constants_Setting.RemoteBtn.SetSdType.ordinal());
                break;

            case R.id.btn_sd_mem_format:
                mPresenter.onSDcardSettingClick(Constants_Setting.RemoteBtn.SetSdFormat.ordinal());
                break;

            case R.id.btn_sdcard_setting_back:
                onBackPress();
                break;

            // The live button sends the ExitBtn code rather than an SD card setting.
            case R.id.btn_live:
                mPresenter.onSDcardSettingClick(Constants_Setting.RemoteBtn.ExitBtn.ordinal());
                break;

            default:
                break;
        }
    }

    /**
     * Shows the current SD card allocation and the memory buttons.
     */
    @Override
    public void onShowSDcardSettings() {
        super.onReceived();
        String allocationLabel;
        // The allocation value picks both image and label: 0 gives the all-memory image, 1 the
        // parking image, and any other value, e.g. 2 or -1, the event image.
        if(model.getSdCardAllocation() == 0) {
            btnSDcardAlloc.setImageResource(R.drawable.img_sd_card_memory_all);
            allocationLabel = "상시";
        } else if (model.getSdCardAllocation() == 1) {
            btnSDcardAlloc.setImageResource(R.drawable.img_sd_card_memory_parking);
            allocationLabel = "주차";
        } else {
            btnSDcardAlloc.setImageResource(R.drawable.img_sd_card_memory_event);
            allocationLabel = "이벤트";
        }

        // The allocation row's second text is the label chosen above, so text and image always
        // agree; the format row always shows "Start".
        setTopImageDrawableExtend(btnSDMemAlloc, R.drawable.selector_btn_sd_mem_alloc, "메모리 할당", allocationLabel, true, 60);
        setTopImageDrawableExtend(btnSDMemFormat, R.drawable.selector_btn_sd_mem_format, "메모리 포맷", "Start", true, 60);
    }

    @Override
    public void onSDAllocClick() {

    }

    @Override
    public void onSDMemAllocClick() {

    }

    @Override
    public void onSDMemFormatClick() {

    }

    @Override
    public void setPresenter(RemoteSDcardSettingMVP.Presenter presenter) {

    }

}
