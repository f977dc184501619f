/*
 * A seven-position seek bar (0 to 6) inside a LinearLayout with two rows of labels; each position
 * colours one label in the top row and its partner in the bottom row blue_main and greys the other
 * twelve. Drags and setParkingModeBlockProgress both recolour through processSeekbar, and the
 * registered listener is told the final position only when a touch is released.
 */
package com.ma.pontusblackbox.blackboxseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.ma.pontus.R;
import com.ma.pontus.databinding.SeekbarParkingModeBlockBinding;

import javax.annotation.Nullable;

public class ParkingModeBlockSeekBar extends LinearLayout {
    SeekbarParkingModeBlockBinding binding;
    public interface OnProgressChangedListener {
        void onParkingModeBlockChanged(SeekBar seekBar, int mode);
    }

    /**
     * Max 6 gives positions 0 through 6, seven in all, matching the label pairs in processSeekbar
     * and the range setParkingModeBlockProgress accepts.
     */
    private static final int SEEKBAR_MAX = 6;
    private boolean enabled = true;
    public OnProgressChangedListener onProgressChangedListener;

    public ParkingModeBlockSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with attachToRoot true adds the layout's views as children of this
        // LinearLayout, and the binding keeps references to them.
        binding = DataBindingUtil.inflate(inflater, R.layout.seekbar_parking_mode_block, this, true);
        setTVDefault();

        // The max is applied only when attributes are present and not in the layout editor;
        // otherwise the inner seek bar keeps the max it already had.
        if (attrs != null && !isInEditMode()) {
            binding.seekBar.setMax(SEEKBAR_MAX);
        }
    }

    /**
     * Resets all fourteen labels, both rows, to grey before processSeekbar highlights the chosen
     * pair.
     */
    private void setTVDefault() {
        binding.tvBusModeBlockOffTop.setTextColor(getResources().getColor(R.color.grey_a5a5a5));
        binding.tvBusModeBlock115.setTextColor(getResources().getColor(R.color.grey_a5a5a5));
        binding.tvBusModeBlock117.setTextColor(getResources().getColor(R.color.grey_a5a5a5));
        binding.tvBusModeBlock119.setTextColor(getResources().getColor(R.color.grey_a5a5a5));
        binding.tvBusModeBlock121.setTextColor(getResources().getColor(R.color.grey_a5a5a5));
        binding.tvBusModeBlock123.setTextColor(getResources().getColor(R.color.grey_a5a5a5));
        binding.tvBusModeBlock125.setTextColor(getResources().getColor(R.color.grey_a5a5a5));
        binding.tvBusModeBlockOffBottom.setTextColor(getResources().getColor(R.color.grey_a5a5a5));
        binding.tvBusModeBlock235.setTextColor(getResources().getColor(R.color.grey_a5a5a5));
        binding.tvBusModeBlock237.setTextColor(getResources().getColor(R.color.grey_a5a5a5));
        binding.tvBusModeBlock239.setTextColor(getResources().getColor(R.color.grey_a5a5a5));
        binding.tvBusModeBlock241.setTextColor(getResources().getColor(R.color.grey_a5a5a5));
        binding.tvBusModeBlock243.setTextColor(getResources().getColor(R.color.grey_a5a5a5));
        binding.tvBusModeBlock245.setTextColor(getResources().getColor(R.color.grey_a5a5a5));
    }

    public void setOnParkingModeBlockChangedListener(final OnProgressChangedListener onProgressChangedListener) {

        this.onProgressChangedListener = onProgressChangedListener;

        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs on every progress change, so both rows follow the thumb during a drag while
                // the outside listener still waits for the touch to end.
                processSeekbar(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Reports seekBar.getProgress() at release, which is the last position reached,
                // not the one where the drag began.
                if (onProgressChangedListener != null)
                    onProgressChangedListener.onParkingModeBlockChanged(seekBar, seekBar.getProgress());
            }
        });
    }

    public void setParkingModeBlockProgress(int progress) {
        if (progress >= 0 && progress <= 6) {
            // Out-of-range values are dropped; labels are updated directly here so they match even
            // when setProgressWithoutTrigger does not reach onProgressChanged.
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
        // Only the inner seek bar is enabled or disabled; the layout's own enabled state is
        // untouched, and isEnabled returns this field.
        this.enabled = enabled;
        if (enabled) {
            binding.seekBar.setEnabled(true);
        } else {
            binding.seekBar.setEnabled(false);
        }
    }

    private void processSeekbar(int progress) {
        // Position n lights the nth label of each row: for example, 2 lights tvBusModeBlock117 and
        // tvBusModeBlock237, and 0 lights the two Off labels. Values outside 0 to 6 change no
        // colours.
        switch (progress) {
            case 0:
                setTVDefault();
                setTVColor(binding.tvBusModeBlockOffTop);
                setTVColor(binding.tvBusModeBlockOffBottom);
                break;
            case 1:
                setTVDefault();
                setTVColor(binding.tvBusModeBlock115);
                setTVColor(binding.tvBusModeBlock235);
                break;
            case 2:
                setTVDefault();
                setTVColor(binding.tvBusModeBlock117);
                setTVColor(binding.tvBusModeBlock237);
                break;
            case 3:
                setTVDefault();
                setTVColor(binding.tvBusModeBlock119);
                setTVColor(binding.tvBusModeBlock239);
                break;
            case 4:
                setTVDefault();
                setTVColor(binding.tvBusModeBlock121);
                setTVColor(binding.tvBusModeBlock241);
                break;
            case 5:
                setTVDefault();
                setTVColor(binding.tvBusModeBlock123);
                setTVColor(binding.tvBusModeBlock243);
                break;
            case 6:
                setTVDefault();
                setTVColor(binding.tvBusModeBlock125);
                setTVColor(binding.tvBusModeBlock245);
                break;
        }
    }

    private void setTVColor(TextView tv) {
        tv.setTextColor(getResources().getColor(R.color.blue_main));
    }
}
