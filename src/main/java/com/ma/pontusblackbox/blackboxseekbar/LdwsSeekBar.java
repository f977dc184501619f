/*
 * A four-position seek bar (0 to 3) with text labels, where the label for the current position is
 * coloured blue_main and the rest grey_a5a5a5. User drags and setLdwsProgress both pass through
 * processSeekbar to recolour labels, while the registered listener hears only the final value when
 * a touch is released.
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
import com.ma.pontus.databinding.SeekbarLdwsBinding;

import javax.annotation.Nullable;

public class LdwsSeekBar extends ConstraintLayout {
    SeekbarLdwsBinding binding;
    public interface OnProgressChangedListener {
        void onLdwsChanged(SeekBar seekBar, int mode);
    }

    /**
     * Max 3 gives positions 0, 1, 2 and 3, matching the range that setLdwsProgress accepts.
     */
    private static final int SEEKBAR_MAX = 3;
    private boolean enabled = true;
    public OnProgressChangedListener onProgressChangedListener;

    public LdwsSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        binding = DataBindingUtil.inflate(inflater, R.layout.seekbar_ldws, this, true);
        setTVDefault();

        // The max is set only when inflated with attributes outside the layout editor; otherwise
        // the seek bar keeps whatever max it already had.
        if (attrs != null && !isInEditMode()) {
            binding.seekBar.setMax(SEEKBAR_MAX);
        }
    }

    private void setTVDefault() {
        binding.tvLdwsOfff.setTextColor(getResources().getColor(R.color.grey_a5a5a5));
        binding.tvLdws1.setTextColor(getResources().getColor(R.color.grey_a5a5a5));
        binding.tvLdws2.setTextColor(getResources().getColor(R.color.grey_a5a5a5));
        binding.tvLdws3.setTextColor(getResources().getColor(R.color.grey_a5a5a5));
        binding.tvLdwsNote.setTextColor(getResources().getColor(R.color.grey_a5a5a5));
    }

    public void setOnLdwsChangedListener(final OnProgressChangedListener onProgressChangedListener) {

        this.onProgressChangedListener = onProgressChangedListener;

        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for every progress change, including mid-drag, so labels track the thumb
                // while the listener waits for onStopTrackingTouch.
                processSeekbar(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (onProgressChangedListener != null)
                    onProgressChangedListener.onLdwsChanged(seekBar, seekBar.getProgress());
            }
        });
    }

    public void setLdwsProgress(int progress) {
        if (progress >= 0 && progress <= 3) {
            // Labels are recoloured here directly so they match even when
            // setProgressWithoutTrigger does not reach onProgressChanged; values outside 0 to 3
            // are ignored entirely.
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
        // Only the inner seek bar is enabled or disabled; super.setEnabled is not called, so
        // isEnabled reports this field rather than the layout's own state.
        this.enabled = enabled;
        if (enabled) {
            binding.seekBar.setEnabled(true);
        } else {
            binding.seekBar.setEnabled(false);
        }
    }

    private void processSeekbar(int progress) {

        // Each case first greys all labels, then highlights one; case 3 also highlights
        // tvLdwsNote, so progress 3 leaves two labels blue. Other values change nothing.
        switch (progress) {
            case 0:
                setTVDefault();
                setTVColor(binding.tvLdwsOfff);
                break;
            case 1:
                setTVDefault();
                setTVColor(binding.tvLdws1);
                break;
            case 2:
                setTVDefault();
                setTVColor(binding.tvLdws2);
                break;
            case 3:
                setTVDefault();
                setTVColor(binding.tvLdws3);
                setTVColor(binding.tvLdwsNote);
                break;
        }
    }

    private void setTVColor(TextView tv) {
        tv.setTextColor(getResources().getColor(R.color.blue_main));
    }
}
