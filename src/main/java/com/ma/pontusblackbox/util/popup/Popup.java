/*
 * A title-less dialog that inflates a data-bound layout with a message and two buttons, sets
 * itself to 80% of the screen width, and shows itself inside the constructor. Each setter writes
 * into the binding and returns the same Popup, so calls can be chained. The click listeners are
 * handed to the binding rather than attached to the buttons here.
 */
package com.ma.pontusblackbox.util.popup;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.ma.pontus.R;
import com.ma.pontus.databinding.PopupGeneralBinding;

public class Popup extends Dialog {
    PopupGeneralBinding binding;

    public Popup(Activity context) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.popup_general, null, false);
        this.setContentView(binding.getRoot());
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: a display 1080 pixels wide gives a dialog width of 864.
        int screenWidth = dm.widthPixels;
        // the dialog takes 80% of the screen width
        int width = (int) (screenWidth * 0.8f);
        // The params are read after setContentView, so the root already has a params object from
        // its parent; the cast assumes that parent is a FrameLayout.
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) binding.getRoot().getLayoutParams();
        param.width = width;
        // Every new Popup appears at once, before any text or listeners are set; the width is
        // applied to the root only after it is shown.
        show();
        binding.getRoot().setLayoutParams(param);
    }


    public Popup setContentMessage(String mContent) {
        binding.textMessage.setText(mContent);
        return this;
    }

    public Popup setPositiveText(String mPositive) {
        binding.btnPositive.setText(mPositive);
        return this;
    }

    public Popup setNegativeText(String mNegative) {
        binding.btnNegative.setText(mNegative);
        return this;
    }

    public Popup setOnPositiveClickListener(PopupInterface.OnPositiveClickListener onPositiveClickListener) {
        binding.setOnPositiveClickListener(onPositiveClickListener);
        return this;
    }

    public Popup setOnNegativeClickListener(PopupInterface.OnNegativeClickListener onNegativeClickListener) {
        binding.setOnNegativeClickListener(onNegativeClickListener);
        return this;
    }


}
