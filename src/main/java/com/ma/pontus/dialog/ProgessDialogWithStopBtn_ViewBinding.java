package com.ma.pontus.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ma.pontus.R;

/**
 * Fills the dialog's view fields by id and routes stop-button taps to onViewClicked. unbind
 * reverses this, nulling each field and removing the click listener.
 */
public class ProgessDialogWithStopBtn_ViewBinding implements Unbinder {
    private ProgessDialogWithStopBtn target;

    private View btnStopView;

    /**
     * Uses the window's decor view as the search root, so the dialog's content view must already
     * be set.
     */
    public ProgessDialogWithStopBtn_ViewBinding(ProgessDialogWithStopBtn target) {
        this(target, target.getWindow().getDecorView());
    }

    public ProgessDialogWithStopBtn_ViewBinding(final ProgessDialogWithStopBtn target, View source) {
        this.target = target;

        // findRequiredViewAsType throws with the quoted field description if the id is missing or
        // has the wrong view type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_Title, "field 'tvTitle'", TextView.class);
        target.tvWarning = Utils.findRequiredViewAsType(source, R.id.tv_Warning, "field 'tvWarning'", TextView.class);
        target.viewProgress = Utils.findRequiredView(source, R.id.viewProgress, "field 'viewProgress'");
        target.pbLoadingIcon = Utils.findRequiredViewAsType(source, R.id.pb_loadingIcon, "field 'pbLoadingIcon'", ProgressBar.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_Content, "field 'tvContent'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btnStop, "field 'btnStop' and method 'onViewClicked'");
        target.btnStop = Utils.castView(view, R.id.btnStop, "field 'btnStop'", Button.class);
        // The raw button view is kept here so unbind can detach its listener after target.btnStop
        // is nulled.
        btnStopView = view;
        // ButterKnife's DebouncingOnClickListener ignores repeat taps that arrive before it
        // re-arms on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.layDialog = Utils.findRequiredViewAsType(source, R.id.lay_dialog, "field 'layDialog'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ProgessDialogWithStopBtn target = this.target;
        // A second unbind throws. Clearing target first means later calls fail fast. Nulling
        // btnStop also makes the dialog's pending block timer skip its re-enable.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvWarning = null;
        target.viewProgress = null;
        target.pbLoadingIcon = null;
        target.tvContent = null;
        target.btnStop = null;
        target.layDialog = null;

        btnStopView.setOnClickListener(null);
        btnStopView = null;
    }
}
