/*
 * Keeps the seek bar and eight text views of a shock sensitivity layout as final fields. The
 * constructor fills them once from arguments that the subclass supplies in field order.
 */
package com.ma.pontus.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ma.ui.widget.SmartSeekBar;

/**
 * Binding for R.layout.seekbar_shock_sensitivity. Each field is a view from that layout that has an id.
 */
public abstract class SeekbarShockSensitivityBinding extends ViewDataBinding {
    /**
     * The subclass casts its slot 1 to this type, so that view in the layout must be a
     * SmartSeekBar or a subclass of it.
     */
    @NonNull
    public final SmartSeekBar seekBar;

    @NonNull
    public final TextView tvShockSensitivity1;

    @NonNull
    public final TextView tvShockSensitivity2;

    @NonNull
    public final TextView tvShockSensitivity3;

    @NonNull
    public final TextView tvShockSensitivity4;

    @NonNull
    public final TextView tvShockSensitivity5;

    @NonNull
    public final TextView tvShockSensitivity6;

    @NonNull
    public final TextView tvShockSensitivityNote;

    /**
     * This view comes from slot 2, which holds the first text id in the table, but it is assigned
     * last because its field sorts after the numbered and note fields.
     */
    @NonNull
    public final TextView tvShockSensitivityOff;

    /**
     * The subclass passes its slots 1, 3 to 8, 9 and 2 in that order, so any change to the
     * parameter order needs the same change to the indexes there.
     */
    protected SeekbarShockSensitivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
        SmartSeekBar seekBar, TextView tvShockSensitivity1, TextView tvShockSensitivity2, TextView tvShockSensitivity3, TextView tvShockSensitivity4, TextView tvShockSensitivity5, TextView tvShockSensitivity6, TextView tvShockSensitivityNote, TextView tvShockSensitivityOff) {
        super(_bindingComponent, _root, _localFieldCount);
        this.seekBar = seekBar;
        this.tvShockSensitivity1 = tvShockSensitivity1;
        this.tvShockSensitivity2 = tvShockSensitivity2;
        this.tvShockSensitivity3 = tvShockSensitivity3;
        this.tvShockSensitivity4 = tvShockSensitivity4;
        this.tvShockSensitivity5 = tvShockSensitivity5;
        this.tvShockSensitivity6 = tvShockSensitivity6;
        this.tvShockSensitivityNote = tvShockSensitivityNote;
        this.tvShockSensitivityOff = tvShockSensitivityOff;
    }
}
