package com.ma.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * SeekBar whose progress can also be set without calling its change listener, for values that
 * come from the model rather than the user.
 */
public class SmartSeekBar extends AppCompatSeekBar {

    private OnSeekBarChangeListener onSeekBarChangeListener;

    public SmartSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener onSeekBarChangeListener) {
        this.onSeekBarChangeListener = onSeekBarChangeListener;
        super.setOnSeekBarChangeListener(onSeekBarChangeListener);
    }

    /**
     * Moves the thumb with the listener detached, so none of its callbacks run for this change.
     */
    public void setProgressWithoutTrigger(int progress) {
        super.setOnSeekBarChangeListener(null);
        setProgress(progress);
        super.setOnSeekBarChangeListener(onSeekBarChangeListener);
    }
}
