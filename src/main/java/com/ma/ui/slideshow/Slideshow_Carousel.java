package com.ma.ui.slideshow;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows one image with its title out of a set. A tap moves to the next image, after the last one
 * back to the first, and reports the new position to the OnSlideListener.
 */
public class Slideshow_Carousel extends FrameLayout {

    public interface OnSlideListener {
        void onSlideChange(int position);
    }

    private final ImageView imageView;
    private final TextView titleView;
    private int[] imageIds = new int[0];
    private String[] titles = new String[0];
    private int position;
    private OnSlideListener onSlideListener;

    public Slideshow_Carousel(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setBackgroundColor(0x80000000);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageIds.length == 0)
                    return;
                showSlide((position + 1) % imageIds.length);
                if (onSlideListener != null)
                    onSlideListener.onSlideChange(position);
            }
        });
    }

    /**
     * Both arrays are indexed by the slide position, so they must have the same length and order.
     * The first slide is shown.
     */
    public void setUpResources(int[] imageIds, String[] titles) {
        this.imageIds = imageIds;
        this.titles = titles;
        showSlide(0);
    }

    /**
     * Shows the slide at position without calling the listener. Positions past the last slide
     * wrap around.
     */
    public void setImageSlideshow(int position) {
        if (imageIds.length > 0)
            showSlide(position % imageIds.length);
    }

    public void setOnSlideListener(OnSlideListener onSlideListener) {
        this.onSlideListener = onSlideListener;
    }

    private void showSlide(int position) {
        this.position = position;
        imageView.setImageResource(imageIds[position]);
        titleView.setText(titles[position]);
    }
}
