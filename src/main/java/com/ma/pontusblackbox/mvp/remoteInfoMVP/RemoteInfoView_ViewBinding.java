/*
 * Connects a RemoteInfoView to its inflated layout. The constructor finds four clickable views,
 * stores them in the target's fields and routes their clicks to onViewClicked. It then looks up
 * thirteen text views as required TextViews. unbind, called once after the view is destroyed,
 * nulls every field the constructor set and detaches the four listeners.
 */
package com.ma.pontusblackbox.mvp.remoteInfoMVP;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ma.pontus.R;

public class RemoteInfoView_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the check at the start of unbind relies on it.
     */
    private RemoteInfoView target;

    /**
     * Kept only so unbind can remove the click listeners from these four views.
     */
    private View viewBtnLive;
    private View viewBtnInfoBack;
    private View viewBtnInitSetting;
    private View viewBtnUpdate;

    public RemoteInfoView_ViewBinding(final RemoteInfoView target, View source) {
        this.target = target;

        View view;
        // A missing id throws at once with a message naming the field and click method, so a
        // layout change that drops a button fails when the fragment binds.
        view = Utils.findRequiredView(source, R.id.btn_live, "field 'btnLive' and method 'onViewClicked'");
        target.btnLive = Utils.castView(view, R.id.btn_live, "field 'btnLive'", ImageView.class);
        viewBtnLive = view;
        // The debouncing listener lets a rapid double tap through only once; onViewClicked tells
        // the buttons apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_info_back, "field 'btnInfoBack' and method 'onViewClicked'");
        target.btnInfoBack = Utils.castView(view, R.id.btn_info_back, "field 'btnInfoBack'", ImageView.class);
        viewBtnInfoBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_init_setting, "field 'btnInitSetting' and method 'onViewClicked'");
        target.btnInitSetting = Utils.castView(view, R.id.btn_init_setting, "field 'btnInitSetting'", LinearLayout.class);
        viewBtnInitSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_update, "field 'btnUpdate' and method 'onViewClicked'");
        target.btnUpdate = Utils.castView(view, R.id.btn_update, "field 'btnUpdate'", LinearLayout.class);
        viewBtnUpdate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Text views are bound without listeners, using a combined lookup and type check; any
        // absent or non-TextView id throws here.
        target.txtModelName = Utils.findRequiredViewAsType(source, R.id.txt_model_name, "field 'txtModelName'", TextView.class);
        target.txtVersion = Utils.findRequiredViewAsType(source, R.id.txt_version, "field 'txtVersion'", TextView.class);
        target.txtFront = Utils.findRequiredViewAsType(source, R.id.txt_front, "field 'txtFront'", TextView.class);
        target.txtRear = Utils.findRequiredViewAsType(source, R.id.txt_rear, "field 'txtRear'", TextView.class);
        target.txtMemoryAlloc = Utils.findRequiredViewAsType(source, R.id.txt_memory_alloc, "field 'txtMemoryAlloc'", TextView.class);
        target.txtChannel = Utils.findRequiredViewAsType(source, R.id.txt_channel, "field 'txtChannel'", TextView.class);
        target.txtNight = Utils.findRequiredViewAsType(source, R.id.txt_night, "field 'txtNight'", TextView.class);
        target.txtTimelapse = Utils.findRequiredViewAsType(source, R.id.txt_timelapse, "field 'txtTimelapse'", TextView.class);
        target.txtParkingRecord = Utils.findRequiredViewAsType(source, R.id.txt_parking_record, "field 'txtParkingRecord'", TextView.class);
        target.txtTimelapse2 = Utils.findRequiredViewAsType(source, R.id.txt_timelapse_2, "field 'txtTimelapse2'", TextView.class);
        target.txtCutoff = Utils.findRequiredViewAsType(source, R.id.txt_cutoff, "field 'txtCutoff'", TextView.class);
        target.txtVoltage = Utils.findRequiredViewAsType(source, R.id.txt_voltage, "field 'txtVoltage'", TextView.class);
        target.txtSecret = Utils.findRequiredViewAsType(source, R.id.txt_secret, "field 'txtSecret'", TextView.class);
    }

    @Override
    public void unbind() {
        RemoteInfoView target = this.target;
        // The first call nulls target, so a second call fails here instead of clearing fields that
        // are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears all seventeen fields this class set on the target: the four buttons and the
        // thirteen text views.
        target.btnLive = null;
        target.btnInfoBack = null;
        target.btnInitSetting = null;
        target.btnUpdate = null;
        target.txtModelName = null;
        target.txtVersion = null;
        target.txtFront = null;
        target.txtRear = null;
        target.txtMemoryAlloc = null;
        target.txtChannel = null;
        target.txtNight = null;
        target.txtTimelapse = null;
        target.txtParkingRecord = null;
        target.txtTimelapse2 = null;
        target.txtCutoff = null;
        target.txtVoltage = null;
        target.txtSecret = null;

        // Detaching the listeners drops the anonymous listeners' reference to the target, so
        // clicks on a surviving view no longer reach the fragment.
        viewBtnLive.setOnClickListener(null);
        viewBtnLive = null;
        viewBtnInfoBack.setOnClickListener(null);
        viewBtnInfoBack = null;
        viewBtnInitSetting.setOnClickListener(null);
        viewBtnInitSetting = null;
        viewBtnUpdate.setOnClickListener(null);
        viewBtnUpdate = null;
    }
}
