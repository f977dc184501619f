/*
 * Checkbox that dims itself to 0.3 alpha while unchecked and full alpha while checked, and
 * forwards each check change to one replaceable OnAudiCheckedChangeListener.
 * setCheckedWithoutTrigger changes the state while keeping that listener silent, yet the alpha
 * still follows.
 */
package com.ma.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

public class Checkbox extends AppCompatCheckBox {

    private OnAudiCheckedChangeListener onAudiCheckedChangeListener;
    /**
     * Holds the listener saved by the last setOnAudiCheckedChangeListener(null) call, for
     * setCheckedWithoutTrigger to restore.
     */
    private OnAudiCheckedChangeListener onAudiCheckedChangeListenerBak;
    private Context context;

    public Checkbox(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setBackgroundColor(Color.TRANSPARENT);
        if (isInEditMode())
            return;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Checkbox);
        if (typedArray != null) {
            try {
                setFontAsset(typedArray.getString(R.styleable.Checkbox_checkbox_typefaceAsset));
            } finally {
                typedArray.recycle();
            }
        }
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
        // The platform listener fires only on changes, so the starting alpha is set here from the
        // inflated checked state.
        setAlpha(isChecked() ? 1 : (float) 0.3);
    }

    public void setOnAudiCheckedChangeListener(OnAudiCheckedChangeListener onAudiCheckedChangeListener) {
        // Passing null saves the current listener first; a non-null listener replaces it and
        // leaves the backup untouched.
        if (onAudiCheckedChangeListener == null)
            onAudiCheckedChangeListenerBak = this.onAudiCheckedChangeListener;
        this.onAudiCheckedChangeListener = onAudiCheckedChangeListener;
    }

    /**
     * Nulls the custom listener while saving it, sets the state so only the alpha changes, then
     * restores it: a listener set before is set again afterwards.
     */
    public void setCheckedWithoutTrigger(boolean checked) {
        setOnAudiCheckedChangeListener(null);
        setChecked(checked);
        setOnAudiCheckedChangeListener(onAudiCheckedChangeListenerBak);
    }

    private void setFontAsset(String typefaceName) {
    }
}
