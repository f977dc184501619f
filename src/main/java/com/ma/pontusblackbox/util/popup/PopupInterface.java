/*
 * Callback types for the two popup buttons, passed into the Popup binding.
 */
package com.ma.pontusblackbox.util.popup;

public interface PopupInterface {
    interface OnPositiveClickListener {
        public void onPositiveClick();
    }

    interface OnNegativeClickListener {
        public void onNegativeClick();
    }
}
