package com.ma.pontus.base;

import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ma.pontus.R;

/**
 * Base of the blackbox remote-control screens. Every button sends one key to the device, which
 * answers with the page to show; onReceived() is called when that answer is drawn. Until then,
 * or for at most CLICK_LOCK_MILLIS, further clicks are swallowed so keys are not queued twice.
 */
public abstract class BaseRemoteFragment extends BaseFragment {

    private static final int CLICK_LOCK_MILLIS = 2000;

    private boolean mIsWaitingResponse = false;
    private final Handler mHandler = new Handler();
    private final Runnable mReleaseClick = new Runnable() {
        @Override
        public void run() {
            mIsWaitingResponse = false;
        }
    };

    /**
     * Returns true when the click must be dropped because the previous key is still unanswered.
     * Otherwise it locks the buttons until onReceived or the timeout and returns false.
     */
    public boolean onViewClickChecked(View view) {
        if (mIsWaitingResponse) {
            return true;
        }
        mIsWaitingResponse = true;
        mHandler.postDelayed(mReleaseClick, CLICK_LOCK_MILLIS);
        return false;
    }

    public void onReceived() {
        mHandler.removeCallbacks(mReleaseClick);
        mIsWaitingResponse = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mHandler.removeCallbacks(mReleaseClick);
    }

    public void setTextButtonImage(LinearLayout layout, int drawableId, String title, String value, boolean enabled) {
        setTextButtonImage(layout, drawableId, title, value);
        setButtonEnabled(layout, enabled);
    }

    public void setTopImageDrawable(LinearLayout layout, int drawableId, String title, String value) {
        setTopImageDrawable(layout, drawableId, title, value, true);
    }

    public void setTopImageDrawable(LinearLayout layout, int drawableId, String title, String value, boolean enabled) {
        setTextButtonImage(layout, drawableId, title, value, enabled);
    }

    /**
     * As setTopImageDrawable, with the image drawn imageSizeDp wide and high.
     */
    public void setTopImageDrawableExtend(LinearLayout layout, int drawableId, String title, String value, boolean enabled, int imageSizeDp) {
        setTopImageDrawable(layout, drawableId, title, value, enabled);
        View image = layout.findViewById(R.id.btnImage);
        ViewGroup.LayoutParams params = image.getLayoutParams();
        params.width = params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, imageSizeDp, getResources().getDisplayMetrics());
        image.setLayoutParams(params);
    }

    public void setImageButtonImage(LinearLayout layout, int drawableId, String title, String value) {
        setTextButtonImage(layout, drawableId, title, value);
    }

    public void setWeatherText(LinearLayout layout, String title, String value) {
        setButtonText(layout, title, value);
    }

    /**
     * The parking-mode cut-off voltage in volts, 0 when off. Step 1 to 6 is 11.5 V to 12.5 V in
     * 0.2 V steps for voltage mode 0 (12 V car), and 12 V higher for any other mode (24 V car).
     */
    public double getVoltageRange(int voltageMode, int parkingModeBlock) {
        if (parkingModeBlock <= 0) {
            return 0;
        }
        // Counted in tenths of a volt so the result prints as e.g. 12.1, not 12.100000000000001.
        return ((voltageMode == 0 ? 115 : 235) + 2 * (parkingModeBlock - 1)) / 10.0;
    }

    private static void setButtonEnabled(LinearLayout layout, boolean enabled) {
        // The child views carry the selector drawables, so they follow the button's state.
        layout.setEnabled(enabled);
        for (int i = 0; i < layout.getChildCount(); i++) {
            layout.getChildAt(i).setEnabled(enabled);
        }
    }
}
