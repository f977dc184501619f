/*
 * Keeps a long toast on screen for a caller-chosen time. makeText builds the toast and stores the
 * duration, and show re-shows it on each one-second tick and cancels it when the countdown ends.
 */
package com.ma.pontus.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Toast;

public class CustomTimeToast {
    private Toast mToastToShow;
    private long mDurationInMillis;

    public static CustomTimeToast makeText(Context context, String text, long duration) {
        CustomTimeToast ctt = new CustomTimeToast();
        ctt.mToastToShow = Toast.makeText(context, text, Toast.LENGTH_LONG);
        ctt.mDurationInMillis = duration;
        return ctt;
    }

    public void show() {
        // With a duration of 5000, for example, the toast is re-shown about once a second and
        // cancelled in onFinish at 5 s.
        CountDownTimer toastCountDown = new CountDownTimer(mDurationInMillis, 1000 /*Tick duration*/) {
            public void onTick(long millisUntilFinished) {
                mToastToShow.show();
            }
            public void onFinish() {
                mToastToShow.cancel();
            }
        };
        mToastToShow.show();
        toastCountDown.start();
    }
}
