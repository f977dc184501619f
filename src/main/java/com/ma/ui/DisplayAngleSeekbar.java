/*
 * Seekbar with twelve tick labels, one for each progress step 0..11; the label for the current
 * step is blue and the rest grey. Progress p lights the label field named ang_ followed by 45 +
 * 5p, so 0 lights ang_45 and 11 lights ang_100. Highlighting while dragging needs
 * setOnDegreeChangeListener, which installs the seekbar listener, while setDegreeProgress
 * highlights by itself. The outer listener hears the step only when the finger lifts.
 */
package com.ma.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ma.ui.widget.SmartSeekBar;

public class DisplayAngleSeekbar extends LinearLayout {

    private SmartSeekBar seekBar;
    private TextView ang_45;
    private TextView ang_100;
    private TextView ang_95;
    private TextView ang_90;
    private TextView ang_85;
    private TextView ang_80;
    private TextView ang_75;
    private TextView ang_70;
    private TextView ang_65;
    private TextView ang_60;
    private TextView ang_55;
    private TextView ang_50;

    /**
     * Public, but the seekbar listener calls the instance passed to setOnDegreeChangeListener, so
     * writing this field directly has no effect.
     */
    public OnProgressChangedListener onProgressChangedListener;

    /**
     * Starts true regardless of the superclass state; only setEnabled changes it.
     */
    private boolean enabled = true;

    /**
     * Twelve steps, 0..11, one per tick label.
     */
    private static final int SEEKBAR_MAX = 11;

    public DisplayAngleSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater li = LayoutInflater.from(context);
        li.inflate(R.layout.display_angle_seekbar, this, true);

        seekBar = findViewById(R.id.seekbar);

        ang_45 = findViewById(R.id.angle_45);
        ang_50 = findViewById(R.id.angle_50);
        ang_55 = findViewById(R.id.angle_55);
        ang_60 = findViewById(R.id.angle_60);
        ang_65 = findViewById(R.id.angle_65);
        ang_70 = findViewById(R.id.angle_70);
        ang_75 = findViewById(R.id.angle_75);
        ang_80 = findViewById(R.id.angle_80);
        ang_85 = findViewById(R.id.angle_85);
        ang_90 = findViewById(R.id.angle_90);
        ang_95 = findViewById(R.id.angle_95);
        ang_100 = findViewById(R.id.angle_100);

        // All labels start grey, and none turns blue until processSeekbar runs.
        setTVDefault();

        // Without attributes or in the layout editor the max is left at the seekbar's own default.
        if (attrs != null && !isInEditMode()) {
            seekBar.setMax(SEEKBAR_MAX);
        }
    }

    private void setTVColor(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.blue_main));
    }

    /**
     * Resets all twelve labels; processSeekbar calls it before lighting one so only one label is
     * blue.
     */
    private void setTVDefault() {

        ang_45.setTextColor(getResources().getColor(R.color.grey_a5a5a5));
        ang_50.setTextColor(getResources().getColor(R.color.grey_a5a5a5));
        ang_55.setTextColor(getResources().getColor(R.color.grey_a5a5a5));
        ang_60.setTextColor(getResources().getColor(R.color.grey_a5a5a5));
        ang_65.setTextColor(getResources().getColor(R.color.grey_a5a5a5));
        ang_70.setTextColor(getResources().getColor(R.color.grey_a5a5a5));
        ang_75.setTextColor(getResources().getColor(R.color.grey_a5a5a5));
        ang_80.setTextColor(getResources().getColor(R.color.grey_a5a5a5));
        ang_85.setTextColor(getResources().getColor(R.color.grey_a5a5a5));
        ang_90.setTextColor(getResources().getColor(R.color.grey_a5a5a5));
        ang_95.setTextColor(getResources().getColor(R.color.grey_a5a5a5));
        ang_100.setTextColor(getResources().getColor(R.color.grey_a5a5a5));
    }


    /**
     * Values outside 0..11 match no case, so nothing is reset and the previous highlight stays.
     */
    private void processSeekbar(int process) {
        switch (process) {
            case 0:
                setTVDefault();
                setTVColor(ang_45);
                break;
            case 1:
                setTVDefault();
                setTVColor(ang_50);
                break;
            case 2:
                setTVDefault();
                setTVColor(ang_55);
                break;
            case 3:
                setTVDefault();
                setTVColor(ang_60);
                break;
            case 4:
                setTVDefault();
                setTVColor(ang_65);
                break;

            case 5:
                setTVDefault();
                setTVColor(ang_70);
                break;
            case 6:
                setTVDefault();
                setTVColor(ang_75);
                break;
            case 7:
                setTVDefault();
                setTVColor(ang_80);
                break;
            case 8:
                setTVDefault();
                setTVColor(ang_85);
                break;
            case 9:
                setTVDefault();
                setTVColor(ang_90);
                break;
            case 10:
                setTVDefault();
                setTVColor(ang_95);
                break;
            case 11:
                setTVDefault();
                setTVColor(ang_100);
                break;
        }
    }

    public void setOnDegreeChangeListener(final OnProgressChangedListener onProgressChangedListener) {
        this.onProgressChangedListener = onProgressChangedListener;
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // The listener gets the step index 0..11, not a label value, and only on release.
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (onProgressChangedListener != null)
                    onProgressChangedListener.onDegreeChange(seekBar, seekBar.getProgress());
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Runs on every progress change, so the highlight follows the thumb during a drag.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                processSeekbar(progress);
            }
        });
    }

    /**
     * Out-of-range values are ignored entirely. The label is lit here directly, so it is right
     * even before setOnDegreeChangeListener is called; for example 4 lights ang_65 and moves the
     * thumb to step 4.
     */
    public void setDegreeProgress(int degree) {
        if (degree >= 0 && degree <= SEEKBAR_MAX) {
            processSeekbar(degree);
            seekBar.setProgressWithoutTrigger(degree);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Only the seekbar is toggled; labels keep their colours.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled)
            seekBar.setEnabled(true);
        else
            seekBar.setEnabled(false);
    }

    /**
     * degree is the raw step 0..11.
     */
    public interface OnProgressChangedListener {
        void onDegreeChange(SeekBar seekBar, int degree);
    }
}
