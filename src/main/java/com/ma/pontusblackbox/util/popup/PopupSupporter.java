/*
 * Static helper that keeps at most one Popup showing at a time. Both showPopup and dismiss run
 * their work directly on the main thread, or post it there through UIHandler when called from
 * another thread. They share sPopup, which holds the current dialog or null. A new request is
 * dropped while a popup is still showing, and a popup that is no longer showing is forgotten and
 * replaced.
 */
package com.ma.pontusblackbox.util.popup;

import android.app.Activity;
import android.os.Looper;

import com.ma.pontus.util.Log;
import com.ma.pontus.util.UIHandler;

import java.util.Objects;

public class PopupSupporter {
    private static String TAG = "PopupSupporter";

    /**
     * The one tracked popup; it is set to null after a dismiss, or when it is found hidden.
     */
    private static Popup sPopup;

    public static void showPopup(final Activity context, final String message, final String positive, final String negative, final PopupInterface.OnPositiveClickListener onPositiveClickListener, final PopupInterface.OnNegativeClickListener onNegativeClickListener) {
        if (isOnMainThread()) {
            setupDialog(context, message, positive, negative, onPositiveClickListener, onNegativeClickListener);
        } else {
            UIHandler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setupDialog(context, message, positive, negative, onPositiveClickListener, onNegativeClickListener);
                }
            });
        }
    }

    private static void setupDialog(final Activity activity, final String message, final String positive, final String negative, final PopupInterface.OnPositiveClickListener onPositiveClickListener, final PopupInterface.OnNegativeClickListener onNegativeClickListener) {
        // For callers off the main thread these checks run in the posted task, so a null argument
        // throws on the UI thread, not in the caller.
        Objects.requireNonNull(activity, "activity must be non-null");
        Objects.requireNonNull(message, "message must be non-null");
        Objects.requireNonNull(positive, "positive must be non-null");
        Objects.requireNonNull(negative, "negative must be non-null");
        Objects.requireNonNull(onPositiveClickListener, "onPositiveClickListener must be non-null");
        Objects.requireNonNull(onNegativeClickListener, "onNegativeClickListener must be non-null");
        // A second request while one is visible is ignored, and its message and listeners are
        // discarded.
        if (sPopup != null && sPopup.isShowing()) {
            Log.d(TAG, "setupDialog(): popup is showing");
            return;
        } else {
            sPopup = null;
        }

        sPopup = new Popup(activity).setContentMessage(message);
        sPopup.setPositiveText(positive)
                .setNegativeText(negative)
                .setOnPositiveClickListener(onPositiveClickListener)
                .setOnNegativeClickListener(onNegativeClickListener)
                .show();
    }

    public static void dismiss() {
        if (sPopup == null)
            return;
        // A popup already hidden by other means is only forgotten; there is no need to dismiss it.
        if (!sPopup.isShowing()) {
            sPopup = null;
            return;
        }
        if (isOnMainThread()) {
            sPopup.dismiss();
            sPopup = null;
            return;
        } else {
            UIHandler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again because another dismiss may have cleared the field before this
                    // task ran.
                    if (sPopup == null)
                        return;
                    sPopup.dismiss();
                    sPopup = null;
                }
            });
        }
    }


    /**
     * A thread with no looper gets null from myLooper, so this returns false.
     */
    public static boolean isOnMainThread() {
        return (Looper.myLooper() == Looper.getMainLooper());
    }

}
