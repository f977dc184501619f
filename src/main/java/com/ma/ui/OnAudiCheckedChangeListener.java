/*
 * Callback receiving the new checked state from Checkbox and Radio.
 */
package com.ma.ui;

public interface OnAudiCheckedChangeListener {
    void onAudiCheckedChange(boolean isEnabled);
}
