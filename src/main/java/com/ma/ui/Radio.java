/*
 * Radio button counterpart of Checkbox: alpha 0.3 while unchecked and 1 while checked, with one
 * replaceable OnAudiCheckedChangeListener told of each check change. It is made unfocusable and
 * given a transparent background, and in the layout editor setup stops after the background.
 */
package com.ma.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatRadioButton;

public class Radio extends AppCompatRadioButton {

    private OnAudiCheckedChangeListener onAudiCheckedChangeListener;
    private OnAudiCheckedChangeListener onAudiCheckedChangeListenerBak;
    private Context context;

    public Radio(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Set before the edit-mode return, so the layout preview is transparent as well.
        setBackgroundColor(Color.TRANSPARENT);
        if (isInEditMode())
            return;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Radio);
        if (typedArray != null) {
            try {
                setFontAsset(typedArray.getString(R.styleable.Radio_radio_typefaceAsset));
            } finally {
                typedArray.recycle();
            }
        }
        // Takes no keyboard focus.
        setFocusable(false);
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (onAudiCheckedChangeListener != null)
                    onAudiCheckedChangeListener.onAudiCheckedChange(isChecked);
                if (!isChecked) {
                    setAlpha((float) 0.3);
                } else {
                    setAlpha(1);
                }
            }
        });
        // Initial alpha from the inflated state, since the listener above only reacts to later
        // changes; unchecked starts at 0.3.
        setAlpha(isChecked() ? 1 : (float) 0.3);
    }

    public void setOnAudiCheckedChangeListener(OnAudiCheckedChangeListener onAudiCheckedChangeListener) {
        // A null argument backs up the current listener, which is how setCheckedWithoutTrigger
        // keeps it across the silent change.
        if (onAudiCheckedChangeListener == null)
            onAudiCheckedChangeListenerBak = this.onAudiCheckedChangeListener;
        this.onAudiCheckedChangeListener = onAudiCheckedChangeListener;
    }

    /**
     * The platform listener still runs inside setChecked, so the alpha follows the new state while
     * the custom listener is skipped.
     */
    public void setCheckedWithoutTrigger(boolean checked) {
        setOnAudiCheckedChangeListener(null);
        setChecked(checked);
        setOnAudiCheckedChangeListener(onAudiCheckedChangeListenerBak);
    }

    private void setFontAsset(String typefaceName) {
    }
}
