package com.ma.pontusblackbox.util;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener to throttle click events and prevent accidental multiple registrations of same click event
 * down the hierarchy
 *
 */
public abstract class OnSingleClickListener implements View.OnClickListener {
    private final long minClickInterval;
    private long mLastClickTime;


    public OnSingleClickListener(long minClickInterval) {
        this.minClickInterval = minClickInterval;
    }

    @Override
    public final void onClick(View v) {
        long currentClickTime = SystemClock.uptimeMillis();
        // mLastClickTime starts at 0, so the first click passes once uptime exceeds the interval.
        long elapsedTime = currentClickTime - mLastClickTime;
        // Updated even for ignored clicks. With a 500 ms interval, clicks at 0, 300 and 600 ms run
        // only the first.
        mLastClickTime = currentClickTime;

        // if minimum interval has not passed then just return
        if (elapsedTime <= minClickInterval) {
            return;
        }

        // perform defined action on a single click
        onSingleClick(v);
    }

    protected abstract void onSingleClick(View v);
}
