/*
 * Connects RemoteWeatherView's widget fields and its click handler to views in an inflated layout,
 * and undoes that on unbind. The constructor looks up each required id, casts it to the field's
 * type and, for the two buttons, installs a debouncing listener that forwards to onViewClicked.
 * References to the two button views are kept so that unbind can remove their listeners.
 */
package com.ma.pontusblackbox.mvp.remoteWeatherMVP;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ma.pontus.R;

public class RemoteWeatherView_ViewBinding implements Unbinder {
    private RemoteWeatherView target;

    private View btnLiveView;
    private View btnWeatherBackView;

    public RemoteWeatherView_ViewBinding(final RemoteWeatherView target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing from the layout, and the description
        // string names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.btn_live, "field 'btnLive' and method 'onViewClicked'");
        target.btnLive = Utils.castView(view, R.id.btn_live, "field 'btnLive'", ImageView.class);
        btnLiveView = view;
        // The debouncing listener filters rapid repeat clicks before calling doClick, which passes
        // the clicked view on so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_weather_back, "field 'btnWeatherBack' and method 'onViewClicked'");
        target.btnWeatherBack = Utils.castView(view, R.id.btn_weather_back, "field 'btnWeatherBack'", ImageView.class);
        btnWeatherBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The four tiles have no click handling and are only looked up and cast.
        target.imgWeatherCondition = Utils.findRequiredViewAsType(source, R.id.img_weather_condition, "field 'imgWeatherCondition'", LinearLayout.class);
        target.imgMicrodust = Utils.findRequiredViewAsType(source, R.id.img_microdust, "field 'imgMicrodust'", LinearLayout.class);
        target.imgOzone = Utils.findRequiredViewAsType(source, R.id.img_ozone, "field 'imgOzone'", LinearLayout.class);
        target.txtTemperature = Utils.findRequiredViewAsType(source, R.id.txt_temperature, "field 'txtTemperature'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        RemoteWeatherView target = this.target;
        // A second unbind throws, because target is set to null right below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnLive = null;
        target.btnWeatherBack = null;
        target.imgWeatherCondition = null;
        target.imgMicrodust = null;
        target.imgOzone = null;
        target.txtTemperature = null;

        // Listeners are removed so the button views no longer hold the fragment through the
        // anonymous listener classes.
        btnLiveView.setOnClickListener(null);
        btnLiveView = null;
        btnWeatherBackView.setOnClickListener(null);
        btnWeatherBackView = null;
    }
}
