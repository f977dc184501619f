/*
 * Wires RemoteSystemSettingView to its layout. The constructor looks up each of seven required
 * views by id, casts it into the matching fragment field, keeps its own reference, and attaches a
 * DebouncingOnClickListener that forwards the click to target.onViewClicked. This object is the
 * Unbinder that the fragment stores. unbind undoes the work in reverse: it clears the fragment
 * fields, then detaches and drops each listener, and a second call throws.
 */
package com.ma.pontusblackbox.mvp.remoteSystemSettingsMVP;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ma.pontus.R;

public class RemoteSystemSettingView_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as already cleared.
     */
    private RemoteSystemSettingView target;

    /**
     * Held apart from the fragment's fields so unbind can still detach listeners after those
     * fields are nulled.
     */
    private View cutoffSettingView;
    private View cutVoltageView;
    private View winterModeView;
    private View setTimeView;
    private View calibrationView;
    private View liveView;
    private View systemSettingBackView;

    public RemoteSystemSettingView_ViewBinding(final RemoteSystemSettingView target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent from the inflated layout; the description string names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.btn_cutoff_setting, "field 'btnCutoffSetting' and method 'onViewClicked'");
        // The layout must declare this id as a LinearLayout; the live and back ids must be
        // ImageViews.
        target.btnCutoffSetting = Utils.castView(view, R.id.btn_cutoff_setting, "field 'btnCutoffSetting'", LinearLayout.class);
        cutoffSettingView = view;
        // ButterKnife's debouncing listener ignores a second click that arrives before the first
        // has been handled, across all debounced views, so rapid taps give one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // All seven listeners call the same onViewClicked, which picks the action by
                // switching on the view id.
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cut_voltage, "field 'btnCutVoltage' and method 'onViewClicked'");
        target.btnCutVoltage = Utils.castView(view, R.id.btn_cut_voltage, "field 'btnCutVoltage'", LinearLayout.class);
        cutVoltageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_wintermode, "field 'btnWinterMode' and method 'onViewClicked'");
        target.btnWinterMode = Utils.castView(view, R.id.btn_wintermode, "field 'btnWinterMode'", LinearLayout.class);
        winterModeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_settime, "field 'btnSetTime' and method 'onViewClicked'");
        target.btnSetTime = Utils.castView(view, R.id.btn_settime, "field 'btnSetTime'", LinearLayout.class);
        setTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_calibration, "field 'btnCalibration' and method 'onViewClicked'");
        target.btnCalibration = Utils.castView(view, R.id.btn_calibration, "field 'btnCalibration'", LinearLayout.class);
        calibrationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_live, "field 'btnLive' and method 'onViewClicked'");
        target.btnLive = Utils.castView(view, R.id.btn_live, "field 'btnLive'", ImageView.class);
        liveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_system_setting_back, "field 'btnSystemSettingBack' and method 'onViewClicked'");
        target.btnSystemSettingBack = Utils.castView(view, R.id.btn_system_setting_back, "field 'btnSystemSettingBack'", ImageView.class);
        systemSettingBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }


    @Override
    public void unbind() {
        RemoteSystemSettingView target = this.target;
        // The local copy and the early null assignment make a repeated call fail here instead of
        // touching cleared fields.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the fragment's references to the destroyed view hierarchy.
        target.btnCutoffSetting = null;
        target.btnCutVoltage = null;
        target.btnWinterMode = null;
        target.btnSetTime = null;
        target.btnCalibration = null;
        target.btnLive = null;
        target.btnSystemSettingBack = null;

        // Each listener is removed before its view reference is dropped, so the view no longer
        // holds an anonymous listener that points back at the fragment.
        cutoffSettingView.setOnClickListener(null);
        cutoffSettingView = null;
        cutVoltageView.setOnClickListener(null);
        cutVoltageView = null;
        winterModeView.setOnClickListener(null);
        winterModeView = null;
        setTimeView.setOnClickListener(null);
        setTimeView = null;
        calibrationView.setOnClickListener(null);
        calibrationView = null;
        liveView.setOnClickListener(null);
        liveView = null;
        systemSettingBackView.setOnClickListener(null);
        systemSettingBackView = null;
    }
}
