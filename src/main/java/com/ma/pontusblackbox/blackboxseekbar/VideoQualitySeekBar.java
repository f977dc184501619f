/*
 * Custom view with a three-step seek bar, 0 to 2, and three quality labels plus a note label. On
 * every step change processSeekbar greys all labels and highlights the one for the step; the top
 * step also highlights the note. The OnProgressChangedListener is called only when a touch ends,
 * with the final step. setVideoQualityProgress sets the step from code.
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
import com.ma.pontus.databinding.SeekbarVideoQualityBinding;

import javax.annotation.Nullable;

public class VideoQualitySeekBar extends ConstraintLayout {

    SeekbarVideoQualityBinding binding;
    /**
     * With a minimum of 0 this yields three steps, one per quality label.
     */
    private static final int SEEKBAR_MAX = 2;
    public OnProgressChangedListener onProgressChangedListener;
    /**
     * Reported by isEnabled because setEnabled does not forward the flag to the superclass.
     */
    private boolean enabled = true;

    public VideoQualitySeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.seekbar_video_quality, this, true);
        setTVDefault();
        // The maximum is set only for views inflated from XML outside the layout editor.
        if(attrs != null && !isInEditMode()){
            binding.seekBar.setMax(SEEKBAR_MAX);
        }
    }

    private void setTVDefault() {
        this.binding.tvVideoQuality1.setTextColor(this.getResources().getColor(R.color.grey_a5a5a5));
        this.binding.tvVideoQuality2.setTextColor(this.getResources().getColor(R.color.grey_a5a5a5));
        this.binding.tvVideoQuality3.setTextColor(this.getResources().getColor(R.color.grey_a5a5a5));
        this.binding.tvVideoQualityNote.setTextColor(this.getResources().getColor(R.color.grey_a5a5a5));
    }

    /**
     * Labels follow the thumb only after this attaches the seek-bar listener. A later call
     * replaces it.
     */
    public void setOnVideoQualityChangedListener(OnProgressChangedListener onProgressChangedListener){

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
                    // Called once per touch, when it ends, with the step the thumb settled on.
                    onProgressChangedListener.onVideoQualityChange(seekBar, seekBar.getProgress());
                }
            }
        });
    }

    /**
     * Out-of-range values such as -1 or 3 are ignored. Labels are recoloured directly, so they
     * stay correct without a seek-bar listener.
     */
    public void setVideoQualityProgress(int progress){
        if(progress >= 0 && progress <= SEEKBAR_MAX){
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
     * Labels are offset by one from progress: step 0 lights tvVideoQuality1 and step 2 lights
     * tvVideoQuality3. Any other value changes nothing.
     */
    private void processSeekbar(int progress){
        switch (progress) {
            case 0: {
                setTVDefault();
                setTVColor(binding.tvVideoQuality1);
                break;
            }
            case 1: {
                setTVDefault();
                setTVColor(binding.tvVideoQuality2);
                break;
            }
            case 2: {
                setTVDefault();
                setTVColor(binding.tvVideoQuality3);
                // The top step is the only one that also highlights the note.
                setTVColor(binding.tvVideoQualityNote);
                break;
            }
        }
    }

    private void setTVColor(TextView tv) {
        tv.setTextColor(this.getResources().getColor(R.color.blue_main));
    }

    public interface OnProgressChangedListener{
        void onVideoQualityChange(SeekBar seekBar, int progress);
    }

}
