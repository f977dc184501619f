/*
 * A four-position seek bar (0 to 3) inside a ConstraintLayout with four labels; the label for the
 * current position is shown in blue_main and the others in grey_a5a5a5. Drags and
 * setPowerTimerProgress both recolour through processSeekbar, while the registered listener only
 * hears the final position when a touch is released.
 */
package com.ma.pontusblackbox.blackboxseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.ma.pontus.R;
import com.ma.pontus.databinding.SeekbarPowerTimerShutOffBinding;

import javax.annotation.Nullable;

public class PowerTimerSeekBar extends ConstraintLayout {
    SeekbarPowerTimerShutOffBinding binding;
    public interface OnProgressChangedListener {
        void onPowerTimerChanged(SeekBar seekBar, int mode);
    }

    /**
     * Max 3 gives four positions, one per label: tvPowerTimer6, 12, 24 and 48 in that order.
     */
    private static final int SEEKBAR_MAX = 3;
    private boolean enabled = true;
    public OnProgressChangedListener onProgressChangedListener;

    public PowerTimerSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        binding = DataBindingUtil.inflate(inflater, R.layout.seekbar_power_timer_shut_off, this, true);
        setTVDefault();

        // Applied only with attributes present and outside the layout editor; otherwise the inner
        // seek bar keeps its existing max.
        if (attrs != null && !isInEditMode()) {
            binding.seekBar.setMax(SEEKBAR_MAX);
        }
    }

    private void setTVDefault() {
        binding.tvPowerTimer6.setTextColor(getResources().getColor(R.color.grey_a5a5a5));
        binding.tvPowerTimer12.setTextColor(getResources().getColor(R.color.grey_a5a5a5));
        binding.tvPowerTimer24.setTextColor(getResources().getColor(R.color.grey_a5a5a5));
        binding.tvPowerTimer48.setTextColor(getResources().getColor(R.color.grey_a5a5a5));
    }

    public void setOnPowerTimerChangedListener(final OnProgressChangedListener onProgressChangedListener) {

        this.onProgressChangedListener = onProgressChangedListener;

        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Called on each change, mid-drag included, so the highlighted label follows the
                // thumb.
                processSeekbar(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // With a null listener the seek bar still recolours labels but reports nothing.
                if (onProgressChangedListener != null)
                    onProgressChangedListener.onPowerTimerChanged(seekBar, seekBar.getProgress());
            }
        });
    }

    public void setPowerTimerProgress(int progress) {
        if (progress >= 0 && progress <= 3) {
            // Values outside 0 to 3 are ignored; processSeekbar runs here directly so labels match
            // even when setProgressWithoutTrigger does not reach onProgressChanged.
            processSeekbar(progress);
            binding.seekBar.setProgressWithoutTrigger(progress);
        }
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the inner seek bar's enabled state follows this flag; super.setEnabled is never
        // called.
        this.enabled = enabled;
        if (enabled) {
            binding.seekBar.setEnabled(true);
        } else {
            binding.seekBar.setEnabled(false);
        }
    }

    private void processSeekbar(int progress) {
        // Progress 2, for example, greys all four labels and then colours tvPowerTimer24; other
        // values leave the colours as they were.
        switch (progress) {
            case 0:
                setTVDefault();
                setTVColor(binding.tvPowerTimer6);
                break;
            case 1:
                setTVDefault();
                setTVColor(binding.tvPowerTimer12);
                break;
            case 2:
                setTVDefault();
                setTVColor(binding.tvPowerTimer24);
                break;
            case 3:
                setTVDefault();
                setTVColor(binding.tvPowerTimer48);
                break;
        }
    }

    private void setTVColor(TextView tv) {
        tv.setTextColor(getResources().getColor(R.color.blue_main));
    }
}
