/*
 * Connects a RemoteADASSettingView to its inflated layout. The constructor finds eight required
 * views by id and stores six of them as LinearLayout fields and two as ImageView fields on the
 * target. Clicks on all eight go to the target's single onViewClicked. Each view is also kept in a
 * private field so that unbind can later detach its listener. The constructor runs once per layout
 * and unbind runs once afterwards; a second unbind throws.
 */
package com.ma.pontusblackbox.mvp.remoteADASSetingsMVP;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ma.pontus.R;

public class RemoteADASSettingView_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks the bindings as already
     * cleared.
     */
    private RemoteADASSettingView target;

    /**
     * Raw view references kept only so unbind can remove the click listeners; the target's typed
     * fields are cleared separately.
     */
    private View viewBtnAdasAll;
    private View viewBtnAdasLine;
    private View viewBtnAdasSensibility;
    private View viewBtnAdasCollision;
    private View viewBtnAdasAhead;
    private View viewBtnAdasConnectivity;
    private View viewBtnLive;
    private View viewBtnAdasSettingBack;

    public RemoteADASSettingView_ViewBinding(final RemoteADASSettingView target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception naming this field and method if the layout lacks
        // the id, so a layout missing any of the eight buttons fails at binding time rather than
        // on the first click.
        view = Utils.findRequiredView(source, R.id.btn_adas_all, "field 'btnADASAll' and method 'onViewClicked'");
        // castView checks the view's type, so a view that is not a LinearLayout throws here
        // instead of causing a ClassCastException later.
        target.btnADASAll = Utils.castView(view, R.id.btn_adas_all, "field 'btnADASAll'", LinearLayout.class);
        viewBtnAdasAll = view;
        // DebouncingOnClickListener drops clicks that arrive while an earlier one is still being
        // dispatched, so a quick double tap reaches onViewClicked once; onViewClicked tells the
        // eight buttons apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_adas_line, "field 'btnADASLine' and method 'onViewClicked'");
        target.btnADASLine = Utils.castView(view, R.id.btn_adas_line, "field 'btnADASLine'", LinearLayout.class);
        viewBtnAdasLine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_adas_sensibility, "field 'btnADASSensibility' and method 'onViewClicked'");
        target.btnADASSensibility = Utils.castView(view, R.id.btn_adas_sensibility, "field 'btnADASSensibility'", LinearLayout.class);
        viewBtnAdasSensibility = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_adas_collision, "field 'btnADASCollision' and method 'onViewClicked'");
        target.btnADASCollision = Utils.castView(view, R.id.btn_adas_collision, "field 'btnADASCollision'", LinearLayout.class);
        viewBtnAdasCollision = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_adas_ahead, "field 'btnADASAhead' and method 'onViewClicked'");
        target.btnADASAhead = Utils.castView(view, R.id.btn_adas_ahead, "field 'btnADASAhead'", LinearLayout.class);
        viewBtnAdasAhead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_adas_connectivity, "field 'btnADASConnectivity' and method 'onViewClicked'");
        target.btnADASConnectivity = Utils.castView(view, R.id.btn_adas_connectivity, "field 'btnADASConnectivity'", LinearLayout.class);
        viewBtnAdasConnectivity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_live, "field 'btnLive' and method 'onViewClicked'");
        // The live and back buttons are ImageViews, unlike the six LinearLayout option rows above.
        target.btnLive = Utils.castView(view, R.id.btn_live, "field 'btnLive'", ImageView.class);
        viewBtnLive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_adas_setting_back, "field 'btnADASSettingBack' and method 'onViewClicked'");
        target.btnADASSettingBack = Utils.castView(view, R.id.btn_adas_setting_back, "field 'btnADASSettingBack'", ImageView.class);
        viewBtnAdasSettingBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        RemoteADASSettingView target = this.target;
        // Reading and nulling target first makes this check fail on any second call, so the
        // clearing below runs only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the target's fields lets the fragment drop its old view tree after that tree is
        // destroyed.
        target.btnADASAll = null;
        target.btnADASLine = null;
        target.btnADASSensibility = null;
        target.btnADASCollision = null;
        target.btnADASAhead = null;
        target.btnADASConnectivity = null;
        target.btnLive = null;
        target.btnADASSettingBack = null;

        // Removing each listener breaks the reference the anonymous listener holds back to the
        // target, so a view that outlives this binding cannot call into a stale target.
        viewBtnAdasAll.setOnClickListener(null);
        viewBtnAdasAll = null;
        viewBtnAdasLine.setOnClickListener(null);
        viewBtnAdasLine = null;
        viewBtnAdasSensibility.setOnClickListener(null);
        viewBtnAdasSensibility = null;
        viewBtnAdasCollision.setOnClickListener(null);
        viewBtnAdasCollision = null;
        viewBtnAdasAhead.setOnClickListener(null);
        viewBtnAdasAhead = null;
        viewBtnAdasConnectivity.setOnClickListener(null);
        viewBtnAdasConnectivity = null;
        viewBtnLive.setOnClickListener(null);
        viewBtnLive = null;
        viewBtnAdasSettingBack.setOnClickListener(null);
        viewBtnAdasSettingBack = null;
    }
}
