/*
 * Holds a SmartSeekBar and four text views of a power timer layout as final fields, all set once
 * by a constructor that the subclass calls.
 */
package com.ma.pontus.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ma.ui.widget.SmartSeekBar;

/**
 * Binding for R.layout.seekbar_power_timer_shut_off. Each field is a view from that layout that has an id.
 */
public abstract class SeekbarPowerTimerShutOffBinding extends ViewDataBinding {
    @NonNull
    public final SmartSeekBar seekBar;

    @NonNull
    public final TextView tvPowerTimer12;

    @NonNull
    public final TextView tvPowerTimer24;

    @NonNull
    public final TextView tvPowerTimer48;

    /**
     * This view comes from slot 2, but it is the last field and argument, because alphabetically
     * "6" sorts after "48".
     */
    @NonNull
    public final TextView tvPowerTimer6;

    /**
     * The arguments must come in field order. The subclass passes its slots 1, 3, 4, 5 and 2 in
     * that order.
     */
    protected SeekbarPowerTimerShutOffBinding(Object _bindingComponent, View _root, int _localFieldCount,
        SmartSeekBar seekBar, TextView tvPowerTimer12, TextView tvPowerTimer24, TextView tvPowerTimer48, TextView tvPowerTimer6) {
        super(_bindingComponent, _root, _localFieldCount);
        this.seekBar = seekBar;
        this.tvPowerTimer12 = tvPowerTimer12;
        this.tvPowerTimer24 = tvPowerTimer24;
        this.tvPowerTimer48 = tvPowerTimer48;
        this.tvPowerTimer6 = tvPowerTimer6;
    }
}
