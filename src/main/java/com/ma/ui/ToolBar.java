/*
 * Title bar inflated from a layout, with a title text and a back button whose taps go to one
 * replaceable onToolBarListener.
 */
package com.ma.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public class ToolBar extends LinearLayout {

    ImageView btnBack;
    TextView txtTitle;
    public onToolBarListener mOnToolBarListener;
    CardView btnBackPressView;

    public interface onToolBarListener {
        void onToolbarBackPressListener();
    }

    /**
     * Replaces any previous listener; passing null makes back taps do nothing.
     */
    public void setBtnBackPress(onToolBarListener onToolBarListener) {
        this.mOnToolBarListener = onToolBarListener;
    }

    public void setTxtTitle(String title) {
        txtTitle.setText(title);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden button takes no space; a null Boolean throws on
     * unboxing.
     */
    public void setVisiableBackBtn(Boolean isVisiable) {
        if (!isVisiable) {
            btnBack.setVisibility(View.GONE);
        } else {
            btnBack.setVisibility(View.VISIBLE);
        }
    }

    public ToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater li = LayoutInflater.from(context);
        li.inflate(R.layout.tool_bar_pontus, this, true);

        btnBackPressView = findViewById(R.id.cv_toolbar);
        txtTitle = findViewById(R.id.txt_Title);
        btnBack = findViewById(R.id.btn_BackPress);
        // The listener is read at tap time, so a tap before setBtnBackPress is called does
        // nothing.
        btnBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnToolBarListener != null) {
                    mOnToolBarListener.onToolbarBackPressListener();
                }
            }
        });
    }
}
