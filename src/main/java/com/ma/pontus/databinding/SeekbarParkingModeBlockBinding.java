/*
 * Exposes the views of a seek bar layout as public final fields, each assigned once by the
 * constructor. A subclass calls that constructor after it has mapped the layout's ids to slots.
 * The only state kept beyond the views is what the constructor passes on to ViewDataBinding: the
 * binding component, the root and the local field count.
 */
package com.ma.pontus.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ma.ui.widget.SmartSeekBar;

/**
 * Binding for R.layout.seekbar_parking_mode_block. Each field is a view from that layout that has an id.
 */
public abstract class SeekbarParkingModeBlockBinding extends ViewDataBinding {
    /**
     * The subclass casts its slot to SmartSeekBar, so the layout's view with this id must be that
     * class or a subclass, or construction fails with ClassCastException.
     */
    @NonNull
    public final SmartSeekBar seekBar;

    /**
     * The numbered text views come from slots 3 to 8 and 10 to 15 of the subclass's id table,
     * taken in the same ascending order as their numbers.
     */
    @NonNull
    public final TextView tvBusModeBlock115;

    @NonNull
    public final TextView tvBusModeBlock117;

    @NonNull
    public final TextView tvBusModeBlock119;

    @NonNull
    public final TextView tvBusModeBlock121;

    @NonNull
    public final TextView tvBusModeBlock123;

    @NonNull
    public final TextView tvBusModeBlock125;

    @NonNull
    public final TextView tvBusModeBlock235;

    @NonNull
    public final TextView tvBusModeBlock237;

    @NonNull
    public final TextView tvBusModeBlock239;

    @NonNull
    public final TextView tvBusModeBlock241;

    @NonNull
    public final TextView tvBusModeBlock243;

    @NonNull
    public final TextView tvBusModeBlock245;

    /**
     * This view comes from slot 9, which sits between the 125 and 235 groups in the id table. It
     * is passed after every numbered view because arguments follow field order.
     */
    @NonNull
    public final TextView tvBusModeBlockOffBottom;

    /**
     * This view comes from slot 2, the first text id in the table, and is passed as the last
     * argument.
     */
    @NonNull
    public final TextView tvBusModeBlockOffTop;

    /**
     * The parameter order matches the field order, and the subclass depends on it when it lines up
     * its slots. Adding or reordering a view means changing both places together. The subclass
     * passes 0 for _localFieldCount.
     */
    protected SeekbarParkingModeBlockBinding(Object _bindingComponent, View _root, int _localFieldCount,
        SmartSeekBar seekBar, TextView tvBusModeBlock115, TextView tvBusModeBlock117, TextView tvBusModeBlock119, TextView tvBusModeBlock121, TextView tvBusModeBlock123, TextView tvBusModeBlock125, TextView tvBusModeBlock235, TextView tvBusModeBlock237, TextView tvBusModeBlock239, TextView tvBusModeBlock241, TextView tvBusModeBlock243, TextView tvBusModeBlock245, TextView tvBusModeBlockOffBottom, TextView tvBusModeBlockOffTop) {
        super(_bindingComponent, _root, _localFieldCount);
        this.seekBar = seekBar;
        this.tvBusModeBlock115 = tvBusModeBlock115;
        this.tvBusModeBlock117 = tvBusModeBlock117;
        this.tvBusModeBlock119 = tvBusModeBlock119;
        this.tvBusModeBlock121 = tvBusModeBlock121;
        this.tvBusModeBlock123 = tvBusModeBlock123;
        this.tvBusModeBlock125 = tvBusModeBlock125;
        this.tvBusModeBlock235 = tvBusModeBlock235;
        this.tvBusModeBlock237 = tvBusModeBlock237;
        this.tvBusModeBlock239 = tvBusModeBlock239;
        this.tvBusModeBlock241 = tvBusModeBlock241;
        this.tvBusModeBlock243 = tvBusModeBlock243;
        this.tvBusModeBlock245 = tvBusModeBlock245;
        this.tvBusModeBlockOffBottom = tvBusModeBlockOffBottom;
        this.tvBusModeBlockOffTop = tvBusModeBlockOffTop;
    }
}
