/*
 * Custom view that pairs a seek bar of seven steps, 0 to 6, with one label per step plus a note
 * label. processSeekbar greys every label and then lights the label for the current step, so one
 * step label is highlighted at a time, and step 6 also lights the note. While the user drags,
 * labels are recoloured on each step. The registered OnProgressChangedListener hears only the
 * final step, when the touch ends. setShockSensitivityProgress sets the step from code.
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
import com.ma.pontus.databinding.SeekbarShockSensitivityBinding;

import javax.annotation.Nullable;

public class ShockSensitivitySeekBar extends LinearLayout {

    SeekbarShockSensitivityBinding binding;
    /**
     * Highest step. With the minimum at 0 this gives seven positions, matched one-to-one by the
     * cases in processSeekbar.
     */
    private static final int SEEKBAR_MAX = 6;
    public OnProgressChangedListener onProgressChangedListener;
    /**
     * Kept here because setEnabled does not pass the flag to the superclass, so isEnabled must
     * report this field.
     */
    private boolean enabled = true;

    public ShockSensitivitySeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.seekbar_shock_sensitivity, this, true);
        setTVDefault();
        // The maximum is applied only when the view is built from XML attributes outside the
        // layout editor. Otherwise the seek bar keeps its existing maximum.
        if(attrs != null && !isInEditMode()){
            binding.seekBar.setMax(SEEKBAR_MAX);
        }
    }

    /**
     * Resets every label, the note included, to grey. processSeekbar calls it first so the
     * previous highlight never stays lit.
     */
    private void setTVDefault() {
        this.binding.tvShockSensitivityOff.setTextColor(this.getResources().getColor(R.color.grey_a5a5a5));
        this.binding.tvShockSensitivity1.setTextColor(this.getResources().getColor(R.color.grey_a5a5a5));
        this.binding.tvShockSensitivity2.setTextColor(this.getResources().getColor(R.color.grey_a5a5a5));
        this.binding.tvShockSensitivity3.setTextColor(this.getResources().getColor(R.color.grey_a5a5a5));
        this.binding.tvShockSensitivity4.setTextColor(this.getResources().getColor(R.color.grey_a5a5a5));
        this.binding.tvShockSensitivity5.setTextColor(this.getResources().getColor(R.color.grey_a5a5a5));
        this.binding.tvShockSensitivity6.setTextColor(this.getResources().getColor(R.color.grey_a5a5a5));
        this.binding.tvShockSensitivityNote.setTextColor(this.getResources().getColor(R.color.grey_a5a5a5));
    }

    /**
     * No seek-bar listener exists until this runs, so before it dragging does not recolour the
     * labels. Calling it again replaces both listeners.
     */
    public void setOnShockSensitivityChangedListener(OnProgressChangedListener onProgressChangedListener){

        this.onProgressChangedListener = onProgressChangedListener;
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                processSeekbar(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(onProgressChangedListener != null){
                    // Fires once per touch with the final step, not on each intermediate step. A
                    // null listener is tolerated.
                    onProgressChangedListener.onShockSensitivityChange(seekBar, seekBar.getProgress());
                }
            }
        });
    }

    /**
     * Values outside 0 to SEEKBAR_MAX are dropped with no change at all. For example, 7 is ignored
     * while 6 lights the last label and the note.
     */
    public void setShockSensitivityProgress(int progress){
        if(progress >= 0 && progress <= SEEKBAR_MAX){
            // Labels are recoloured directly, so they update even if no seek-bar listener has been
            // attached.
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
        this.enabled = enabled;
        if(enabled){
            binding.seekBar.setEnabled(true);
        } else {
            binding.seekBar.setEnabled(false);
        }
    }

    /**
     * A progress outside 0 to 6 matches no case and leaves all colours as they were.
     */
    private void processSeekbar(int progress){
        switch (progress) {
            case 0: {
                setTVDefault();
                setTVColor(binding.tvShockSensitivityOff);
                break;
            }
            case 1: {
                setTVDefault();
                setTVColor(binding.tvShockSensitivity1);
                break;
            }
            case 2: {
                setTVDefault();
                setTVColor(binding.tvShockSensitivity2);
                break;
            }
            case 3: {
                setTVDefault();
                setTVColor(binding.tvShockSensitivity3);
                break;
            }
            case 4: {
                setTVDefault();
                setTVColor(binding.tvShockSensitivity4);
                break;
            }
            case 5: {
                setTVDefault();
                setTVColor(binding.tvShockSensitivity5);
                break;
            }
            case 6: {
                setTVDefault();
                setTVColor(binding.tvShockSensitivity6);
                // Step 6 is the only case that lights two labels.
                setTVColor(binding.tvShockSensitivityNote);
                break;
            }
        }
    }

    private void setTVColor(TextView tv) {
        tv.setTextColor(this.getResources().getColor(R.color.blue_main));
    }

    public interface OnProgressChangedListener{
        void onShockSensitivityChange(SeekBar seekBar, int progress);
    }

}
