/*
 * Shows a dialog with a title, content text, an optional warning, a progress area with a spinner,
 * and a single stop button. Taps on the button go to an OnStopBtnListener. Each constructor
 * inflates the layout, binds the views with ButterKnife, sizes the panel to 80% of the screen
 * width and shows the dialog right away. The button can be disabled for a set time through
 * MainActivity.sHandler. The fadeOut flag lets blockAndFadeOutButton stop those timed re-enables
 * from turning the button back on.
 */
package com.ma.pontus.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ma.pontus.R;
import com.ma.pontusblackbox.MainActivity;

public class ProgessDialogWithStopBtn extends Dialog {
    private static boolean sHaveJustClickButton = false;
    @BindView(R.id.tv_Title)
    TextView tvTitle;
    @BindView(R.id.tv_Warning)
    TextView tvWarning;
    @BindView(R.id.viewProgress)
    View viewProgress;
    @BindView(R.id.pb_loadingIcon)
    ProgressBar pbLoadingIcon;
    @BindView(R.id.tv_Content)
    TextView tvContent;
    @BindView(R.id.btnStop)
    Button btnStop;
    @BindView(R.id.lay_dialog)
    LinearLayout layDialog;
    private OnStopBtnListener mOnStopBtnListener;

    // flag to control whether button is able to be clicked after blocked temporary
    private boolean fadeOut = false;

    /**
     * The dialog is already showing when this constructor returns. The warning view keeps whatever
     * visibility the layout gives it.
     */
    public ProgessDialogWithStopBtn(Activity activity, String title, String content, OnStopBtnListener mOnStopBtnListener) {
        super(activity);
        init(activity, title, content, mOnStopBtnListener);
    }

    public ProgessDialogWithStopBtn(Activity activity, String title, String warning, String content, OnStopBtnListener mOnStopBtnListener) {
        super(activity);
        // The warning is made visible only after init, since the views are bound inside init.
        init(activity, title, warning, content, mOnStopBtnListener);
        tvWarning.setVisibility(View.VISIBLE);
    }

    /**
     * requestWindowFeature must come before setContentView, and ButterKnife.bind must follow it so
     * the views exist when the fields are filled.
     */
    private void init(Activity activity, String title, String content, OnStopBtnListener mOnStopBtnListener) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_progress_withbtn);
        ButterKnife.bind(this);

        tvTitle.setText(title);
        tvContent.setText(content);

        this.mOnStopBtnListener = mOnStopBtnListener;
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int containerWidth = (int) (dm.widthPixels * 0.8f);
        // The cast assumes layDialog's parent is a FrameLayout. The width is 80% of the screen;
        // for example, 1080 px gives 864 px.
        FrameLayout.LayoutParams containerParam = (FrameLayout.LayoutParams) layDialog.getLayoutParams();
        containerParam.width = containerWidth;
        containerParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        containerParam.gravity = Gravity.CENTER;
        show();
        // Changing the params object alone does not trigger a new layout, so it is reassigned
        // after show() to apply the new size.
        layDialog.setLayoutParams(containerParam);
    }

    private void init(Activity activity, String title, String warning, String content, OnStopBtnListener mOnStopBtnListener) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_progress_withbtn);
        ButterKnife.bind(this);
        tvContent.setText(content);
        tvTitle.setText(title);
        // Title and warning get new wrap-content LinearLayout params, which replace their XML
        // sizes and assume a LinearLayout parent.
        tvTitle.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tvWarning.setText(warning);
        tvWarning.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        this.mOnStopBtnListener = mOnStopBtnListener;
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int containerWidth = (int) (dm.widthPixels * 0.8f);
        FrameLayout.LayoutParams containerParam = (FrameLayout.LayoutParams) layDialog.getLayoutParams();
        containerParam.width = containerWidth;
        containerParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        containerParam.gravity = Gravity.CENTER;
        show();
        layDialog.setLayoutParams(containerParam);
    }

    /**
     * The listener is called only while the button is enabled, so a disabled or blocked button
     * drops taps. The listener must be non-null by then.
     */
    @OnClick(R.id.btnStop)
    public void onViewClicked() {
        if (btnStop.isEnabled()) {
            mOnStopBtnListener.onStopBtnClick();
        }
    }

    public void setTittle(String title) {
        tvTitle.setText(title);
    }

    public void setMessage(String message) {
        tvContent.setText(message);
    }

    public void hideProgressAndMessage() {
        // Hides the whole progress container. hideLoadingIcon hides only the spinner inside it.
        viewProgress.setVisibility(View.GONE);
    }

    public void disableButton() {
        btnStop.setEnabled(false);
    }

    public void hideButton() {
        btnStop.setVisibility(View.GONE);
    }

    public void setButtonText(String msg) {
        btnStop.setText(msg);
    }

    public boolean isButtonEnable() {
        return btnStop.isEnabled();
    }

    public void showWarning(boolean isVisible) {
        if (isVisible) {
            tvWarning.setVisibility(View.VISIBLE);
        } else {
            tvWarning.setVisibility(View.GONE);
        }
    }

    public void setWarning(String message) {
        tvWarning.setText(message);
    }

    public void hideLoadingIcon() {
        pbLoadingIcon.setVisibility(View.GONE);
    }

    /**
     * Turns off clickability, which is separate from the enabled state, and turns it back on after
     * time ms on the main handler.
     */
    private void disableStopClick(int time) {
        enableStopClick(false);
        MainActivity.sHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                enableStopClick(true);
            }
        }, time);
    }

    private void enableStopClick(boolean on) {
        btnStop.setClickable(on);
    }

    public void alignTitleCenter(boolean isAlignCenter) {
        if (isAlignCenter) {
            tvTitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            tvTitle.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        }
    }

    /**
     * Disables the button now and re-enables it after blockMillis. It skips the re-enable if
     * blockAndFadeOutButton has run in the meantime, or if unbinding has cleared btnStop.
     */
    public void blockButtonsForMillis(int blockMillis) {
        btnStop.setEnabled(false);
        MainActivity.sHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (btnStop != null && !fadeOut) {
                    btnStop.setEnabled(true);
                }
            }
        }, blockMillis);
    }

    /**
     * Restyles the button as a secondary button and disables it. Setting fadeOut makes any pending
     * block timer leave it disabled, and no method here resets the flag.
     */
    public void blockAndFadeOutButton() {
        btnStop.setBackgroundResource(R.drawable.selector_btn_sub);
        btnStop.setTextColor(MainActivity.sActivity.getResources().getColor(R.color.color_text_btnSub));
        btnStop.setEnabled(false);

        fadeOut = true;
    }

    public interface OnStopBtnListener {
        void onStopBtnClick();
    }
}
