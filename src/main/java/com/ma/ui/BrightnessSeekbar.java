/*
 * Combines an auto checkbox, a manual brightness seekbar and an offset seekbar in one inflated
 * layout, and shows one of two panels depending on the checkbox: checked shows the offset panel,
 * unchecked the manual one. Dragging either bar moves a floating value label above the thumb and
 * turns an end or middle tick label blue. The outer listener hears the final value only when the
 * finger lifts. setOnBrightnessChangeListener must be called to install the seekbar and touch
 * listeners at all; until then dragging updates no labels. The widget keeps its own enabled flag,
 * which setEnabled pushes to the checkbox and both bars.
 */
package com.ma.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ma.ui.widget.SmartSeekBar;

public class BrightnessSeekbar extends LinearLayout {

    //Compundbutton
    private Checkbox cbAuto;
    private SmartSeekBar sbOffset;

    private SmartSeekBar sbManual;

    private TextView tvOffsetValue;
    private TextView tvManualValue;

    private View viewOffset;
    private View viewManual;

    //progress change event listener
    public OnProgressChangedListener onProgressChangedListener;

    //Auto Checkbox listener
    public OnCheckboxCheckedChangeListener onCheckboxCheckedChangeListener;

    private TextView tvOffsetMin;
    private TextView tvOffsetMax;
    private TextView tvOffsetMid;

    private TextView tvManualMin;
    private TextView tvManualMax;

    /**
     * Own copy of the enabled state, returned by the overridden isEnabled; copied from the
     * superclass in the constructor and afterwards changed only by setEnabled.
     */
    private boolean enabled;

    //max value
    private static final int SEEKBAR_OFFSET_MAX = 20;
    /**
     * setDefaultManualProgress and setDefaultOffsetProgress reject values above these maxima.
     */
    private static final int SEEKBAR_MANUAL_MAX = 100;

    public BrightnessSeekbar(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater li = LayoutInflater.from(context);
        li.inflate(R.layout.brightness_seekbar, this, true);

        sbManual = findViewById(R.id.libSbManual);
        tvManualValue = findViewById(R.id.tvManualValue);

        sbOffset = findViewById(R.id.libSbOffset);
        tvOffsetValue = findViewById(R.id.tvOffsetValue);

        cbAuto = findViewById(R.id.libChkManual);

        viewManual = findViewById(R.id.viewManual);
        viewOffset = findViewById(R.id.viewOffset);

        tvManualMax = findViewById(R.id.tv_manualMax);
        tvManualMin = findViewById(R.id.tv_manualMin);

        tvOffsetMax = findViewById(R.id.tv_offsetmax);
        tvOffsetMid = findViewById(R.id.tv_offsetMiddle);
        tvOffsetMin = findViewById(R.id.tv_offsetMiN);

        // The floating value labels stay hidden until a press on a thumb or a progress change
        // shows them.
        tvOffsetValue.setVisibility(INVISIBLE);
        tvManualValue.setVisibility(INVISIBLE);

        // Must run before the isEnabled() call below, which returns this field; left at its
        // default false, the checkbox would always start dimmed to 0.3.
        enabled = super.isEnabled();
        // Manual seekbar ranges 0..100, offset seekbar 0..20 (shown as -10..10).
        if (attrs != null && !isInEditMode()) {
            sbManual.setMax(SEEKBAR_MANUAL_MAX);
            sbOffset.setMax(SEEKBAR_OFFSET_MAX);
            // This alpha overrides the checked-based alpha the Checkbox set in its own
            // constructor; the Checkbox changes it again on the next check change.
            if (isEnabled()) {
                cbAuto.setAlpha(1);
            } else {
                cbAuto.setAlpha((float) 0.3);
            }
            // Same panel rule as updateViewEnable; without attributes or in the layout editor both
            // panels keep the visibility from the layout.
            viewOffset.setVisibility(cbAuto.isChecked() ? VISIBLE : INVISIBLE);
            viewManual.setVisibility(cbAuto.isChecked() ? INVISIBLE : VISIBLE);
        }
        setupRadioButton();
        setTVDefault();
    }

    private void setTVDefault() {
        // Resets all five tick labels of both bars to grey, so moving one bar also clears a
        // highlight left on the other.
        tvOffsetMin.setTextColor(getResources().getColor(R.color.grey_a5a5a5));
        tvOffsetMax.setTextColor(getResources().getColor(R.color.grey_a5a5a5));
        tvOffsetMid.setTextColor(getResources().getColor(R.color.grey_a5a5a5));

        tvManualMin.setTextColor(getResources().getColor(R.color.grey_a5a5a5));
        tvManualMax.setTextColor(getResources().getColor(R.color.grey_a5a5a5));
    }

    private void setTVColor(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.blue_main));
    }

    /**
     * Progress 0 lights the manual minimum label and 100 the maximum; any other value only resets
     * the tick labels to grey.
     */
    private void processSeekbarManual(int process) {
        switch (process) {
            case 0:
                setTVDefault();
                setTVColor(tvManualMin);
                break;
            case 100:
                setTVDefault();
                setTVColor(tvManualMax);
                break;
            default:
                setTVDefault();
                break;
        }
    }

    /**
     * Highlights the offset label for progress 0, 10 (the midpoint, shown as 0) or 20; any other
     * value leaves all tick labels grey.
     */
    private void processSeekbarOffset(int process) {
        switch (process) {
            case 0:
                setTVDefault();
                setTVColor(tvOffsetMin);

                break;
            case 10:
                setTVDefault();
                setTVColor(tvOffsetMid);
                break;

            case 20:
                setTVDefault();
                setTVColor(tvOffsetMax);
                break;
            default:
                setTVDefault();
                break;
        }
    }

    /**
     * The anonymous listeners capture the parameter, not the public field, so assigning
     * onProgressChangedListener directly later changes nothing; passing null still installs the
     * label handling and only skips the outer callback.
     */
    public void setOnBrightnessChangeListener(final OnProgressChangedListener onProgressChangedListener) {
        this.onProgressChangedListener = onProgressChangedListener;
        sbManual.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // The outer listener gets the value only on release, not on each step of a drag.
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (onProgressChangedListener != null)
                    onProgressChangedListener.onManualProgressChanged(seekBar, seekBar.getProgress());
                tvManualValue.setVisibility(INVISIBLE);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Runs for every progress change whatever fromUser is, so the label and highlight
            // follow each step.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setValueAlongTheSeekBar(seekBar, tvManualValue);
                processSeekbarManual(progress);
            }
        });

        // Shows the value label as soon as a finger goes down on the thumb, before any progress
        // change; returning false lets the SeekBar still handle the touch.
        sbManual.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                final Drawable drawable = sbManual.getThumb();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (event.getX() >= drawable.getBounds().left && event.getX() <= drawable.getBounds().right)
                        if (event.getY() >= drawable.getBounds().top && event.getY() <= drawable.getBounds().bottom) {
                            setValueAlongTheSeekBar(sbManual, tvManualValue);
                        }
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getX() >= drawable.getBounds().left && event.getX() <= drawable.getBounds().right)
                        if (event.getRawY() >= drawable.getBounds().top && event.getRawY() >= drawable.getBounds().bottom)
                            if (Math.abs(event.getX() - Float.MIN_VALUE) < 0.001f) {
                                tvManualValue.setVisibility(INVISIBLE);
                            }
                }
                return false;
            }
        });

        sbOffset.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (onProgressChangedListener != null)
                    onProgressChangedListener.onOffsetProgressChanged(seekBar, seekBar.getProgress());
                tvOffsetValue.setVisibility(INVISIBLE);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvOffsetValue.setVisibility(VISIBLE);
                // Same placement as setValueAlongTheSeekBar, but the text is progress minus 10, so
                // progress 3 shows -7 and 20 shows 10.
                int pos = seekBar.getProgress() * (seekBar.getWidth() - 3 * seekBar.getThumbOffset()) / seekBar.getMax();
                tvOffsetValue.setText(String.valueOf(seekBar.getProgress() - 10));
                tvOffsetValue.setX(seekBar.getX() + pos + seekBar.getThumbOffset() / 6);
                processSeekbarOffset(progress);
            }
        });

        // Handles a press on the offset thumb like the manual one, showing the label with the
        // minus 10 shift before the bar moves.
        sbOffset.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                final Drawable drawable = sbOffset.getThumb();
                float x = Float.MIN_VALUE;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (event.getX() >= drawable.getBounds().left && event.getX() <= drawable.getBounds().right)
                        if (event.getY() >= drawable.getBounds().top && event.getY() <= drawable.getBounds().bottom) {
                            x = event.getX();
                            tvOffsetValue.setVisibility(VISIBLE);
                            int pos = sbOffset.getProgress() * (sbOffset.getWidth() - 3 * sbOffset.getThumbOffset()) / sbOffset.getMax();
                            tvOffsetValue.setText(String.valueOf(sbOffset.getProgress() - 10));
                            tvOffsetValue.setX(sbOffset.getX() + pos + sbOffset.getThumbOffset() / 6);
                        }
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getX() >= drawable.getBounds().left && event.getX() <= drawable.getBounds().right)
                        if (event.getRawY() >= drawable.getBounds().top && event.getRawY() >= drawable.getBounds().bottom)
                            if (Math.abs(event.getX() - x) < 0.001f) {
                                tvOffsetValue.setVisibility(INVISIBLE);
                            }
                }
                return false;
            }
        });
    }

    /**
     * Shows textView and places it horizontally in proportion to the progress; the text is the raw
     * progress, which suits the manual bar.
     */
    private void setValueAlongTheSeekBar(SeekBar seekBar, TextView textView) {
        textView.setVisibility(VISIBLE);
        // Integer arithmetic, multiply before divide: with width 400, thumb offset 20, max 100 and
        // progress 50, pos is 50*(400-60)/100 = 170 and x is seekBar.getX() + 170 + 3, since 20/6
        // is 3.
        int pos = seekBar.getProgress() * (seekBar.getWidth() - 3 * seekBar.getThumbOffset()) / seekBar.getMax();
        textView.setText(String.valueOf(seekBar.getProgress()));
        textView.setX(seekBar.getX() + pos + seekBar.getThumbOffset() / 6);
    }

    /**
     * Hides both floating value labels without touching progress or tick colours.
     */
    public void clearText(){
        tvManualValue.setVisibility(INVISIBLE);
        tvOffsetValue.setVisibility(INVISIBLE);
    }

    /**
     * The field is read on each check change, so this can be set at any time after construction.
     */
    public void setOnCheckboxCheckedChangeListener(OnCheckboxCheckedChangeListener onCheckboxCheckedChangeListener) {
        this.onCheckboxCheckedChangeListener = onCheckboxCheckedChangeListener;
    }

    /**
     * Checked means auto: the panel swap runs first, then the outer listener gets the new state.
     */
    private void setupRadioButton() {
        cbAuto.setOnAudiCheckedChangeListener(new OnAudiCheckedChangeListener() {
            public void onAudiCheckedChange(boolean isChecked) {
                updateViewEnable(isChecked);
                if (onCheckboxCheckedChangeListener != null)
                    onCheckboxCheckedChangeListener.onAutoChecked(isChecked);

            }
        });
    }

    /**
     * Checking it through setCheckedWithoutTrigger bypasses the custom listener, so the panels
     * don't swap until setEnabled or a normal check change runs updateViewEnable.
     */
    public Checkbox getCbAuto() {
        return cbAuto;
    }

    /**
     * Values outside 0..SEEKBAR_MANUAL_MAX are ignored with no error and the current progress
     * stays.
     */
    public void setDefaultManualProgress(int manualProgress) {
        if (manualProgress >= 0 && manualProgress <= SEEKBAR_MANUAL_MAX) {
            sbManual.setProgressWithoutTrigger(manualProgress);
        }
    }

    /**
     * Takes raw progress 0..20, not the shown -10..10 value; for example 10 puts the thumb at the
     * midpoint labelled 0.
     */
    public void setDefaultOffsetProgress(int offsetProgress) {
        if (offsetProgress >= 0 && offsetProgress <= SEEKBAR_OFFSET_MAX) {
            sbOffset.setProgressWithoutTrigger(offsetProgress);
        }
    }

    //method to allow the disable of this widget
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Makes the checkbox unclickable rather than disabled, toggles both bars and reapplies the
     * panel rule for the current check state.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        cbAuto.setClickable(enabled);
        sbManual.setEnabled(enabled);
        sbOffset.setEnabled(enabled);
        updateViewEnable(cbAuto.isChecked());
    }

    /**
     * Exactly one panel is visible: checked shows the offset panel, unchecked the manual panel;
     * INVISIBLE keeps the hidden panel's space in the layout.
     */
    private void updateViewEnable(boolean isChecked) {
        viewOffset.setVisibility(isChecked ? VISIBLE : INVISIBLE);
        viewManual.setVisibility(isChecked ? INVISIBLE : VISIBLE);
    }

    public interface OnCheckboxCheckedChangeListener {
        void onAutoChecked(boolean isChecked);
    }

    /**
     * Both callbacks receive raw progress; the offset value is 0..20, not the shown -10..10.
     */
    public interface OnProgressChangedListener {
        void onManualProgressChanged(SeekBar seekBar, int manualProgress);

        void onOffsetProgressChanged(SeekBar seekBar, int offsetProgress);
    }

}
