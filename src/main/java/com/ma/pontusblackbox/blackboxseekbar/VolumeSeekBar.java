/*
 * Custom view showing a six-step volume seek bar, 0 to 5, over one label per step, where step 0
 * has its own off label and no note label exists. Each step change runs processSeekbar, which
 * greys all six labels and highlights the one for the current step. The OnProgressChangedListener
 * receives the step only when the user lifts the finger. setVolumeProgress lets code move the
 * thumb and labels together within range.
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
import com.ma.pontus.databinding.SeekbarVolumeBinding;

import javax.annotation.Nullable;

public class VolumeSeekBar extends ConstraintLayout {

    SeekbarVolumeBinding binding;
    /**
     * Steps run 0 to 5: step 0 maps to the off label and steps 1 to 5 to the numbered labels.
     */
    private static final int SEEKBAR_MAX = 5;
    public OnProgressChangedListener onProgressChangedListener;
    /**
     * Backs isEnabled, since setEnabled toggles only the inner seek bar and not the superclass
     * state.
     */
    private boolean enabled = true;

    public VolumeSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.seekbar_volume, this, true);
        setTVDefault();
        // The maximum is applied only when built from XML attributes and not in the layout editor.
        if(attrs != null && !isInEditMode()){
            binding.seekBar.setMax(SEEKBAR_MAX);
        }
    }

    /**
     * Called before each highlight so only one label stays blue.
     */
    private void setTVDefault() {
        this.binding.tvVolumeOff.setTextColor(this.getResources().getColor(R.color.grey_a5a5a5));
        this.binding.tvVolume1.setTextColor(this.getResources().getColor(R.color.grey_a5a5a5));
        this.binding.tvVolume2.setTextColor(this.getResources().getColor(R.color.grey_a5a5a5));
        this.binding.tvVolume3.setTextColor(this.getResources().getColor(R.color.grey_a5a5a5));
        this.binding.tvVolume4.setTextColor(this.getResources().getColor(R.color.grey_a5a5a5));
        this.binding.tvVolume5.setTextColor(this.getResources().getColor(R.color.grey_a5a5a5));
    }

    /**
     * Attaches the seek-bar listener that recolours labels while dragging. Before this call labels
     * do not follow the thumb.
     */
    public void setOnVolumeChangedListener(OnProgressChangedListener onProgressChangedListener){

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
                    // Reports once per touch, on release, rather than at every step crossed.
                    onProgressChangedListener.onVolumeChange(seekBar, seekBar.getProgress());
                }
            }
        });
    }

    /**
     * Values outside 0 to 5 are ignored, so neither labels nor thumb move. For example, 6 does
     * nothing and 0 lights the off label.
     */
    public void setVolumeProgress(int progress){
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
     * A progress outside 0 to 5 hits no case and leaves the colours unchanged.
     */
    private void processSeekbar(int progress){
        switch (progress) {
            case 0: {
                setTVDefault();
                setTVColor(binding.tvVolumeOff);
                break;
            }
            case 1: {
                setTVDefault();
                setTVColor(binding.tvVolume1);
                break;
            }
            case 2: {
                setTVDefault();
                setTVColor(binding.tvVolume2);
                break;
            }
            case 3: {
                setTVDefault();
                setTVColor(binding.tvVolume3);
                break;
            }
            case 4: {
                setTVDefault();
                setTVColor(binding.tvVolume4);
                break;
            }
            case 5: {
                setTVDefault();
                setTVColor(binding.tvVolume5);
                break;
            }
        }
    }

    private void setTVColor(TextView tv) {
        tv.setTextColor(this.getResources().getColor(R.color.blue_main));
    }

    public interface OnProgressChangedListener{
        void onVolumeChange(SeekBar seekBar, int progress);
    }

}
