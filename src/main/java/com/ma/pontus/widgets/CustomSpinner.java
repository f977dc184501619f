/*
 * An AppCompatSpinner subclass offering the three usual view constructors, so it can be built in
 * code or inflated from XML with or without a default style attribute.
 */
package com.ma.pontus.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

public class CustomSpinner extends AppCompatSpinner {
    public CustomSpinner(Context context) {
        super(context);
    }

    public CustomSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDetachedFromWindow ()
    {
        super.onDetachedFromWindow();
    }
}
