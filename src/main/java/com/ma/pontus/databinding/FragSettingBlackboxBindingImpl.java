/*
 * Implements the frag_setting_blackbox binding for a layout that has no binding variables or
 * expressions. A static table gives each view id a slot, mapBindings walks the inflated tree into
 * a 42-entry array using that table, and the private constructor casts the slots into the parent's
 * fields in parameter order. The dirty-flag methods still run the normal rebind cycle:
 * invalidateAll marks the binding pending and schedules a pass. executeBindings has nothing to
 * apply, so it only clears the flag.
 */
package com.ma.pontus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ma.pontus.R;

public class FragSettingBlackboxBindingImpl extends FragSettingBlackboxBinding  {

    /**
     * Null because the layout includes no other layouts that carry their own bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root
        // LinearLayout, which has no entry here, so the slots run from 1 to 41.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ui_toolbar, 1);
        sViewsWithIds.put(R.id.mainScroll, 2);
        sViewsWithIds.put(R.id.volume, 3);
        sViewsWithIds.put(R.id.cb_microphoneSettings, 4);
        sViewsWithIds.put(R.id.ra_front, 5);
        sViewsWithIds.put(R.id.ra_frontAndRear, 6);
        sViewsWithIds.put(R.id.cb_parkingRecording, 7);
        sViewsWithIds.put(R.id.shock_sensitivity, 8);
        sViewsWithIds.put(R.id.cb_nightVision, 9);
        sViewsWithIds.put(R.id.cb_driving_timeLapse, 10);
        sViewsWithIds.put(R.id.cb_parking_timeLapse, 11);
        sViewsWithIds.put(R.id.ra_drivingPriority, 12);
        sViewsWithIds.put(R.id.ra_parkingPriority, 13);
        sViewsWithIds.put(R.id.ra_eventPriority, 14);
        sViewsWithIds.put(R.id.ra_time_6, 15);
        sViewsWithIds.put(R.id.ra_time_12, 16);
        sViewsWithIds.put(R.id.ra_time_24, 17);
        sViewsWithIds.put(R.id.ra_time_48, 18);
        sViewsWithIds.put(R.id.parking_mode_block, 19);
        sViewsWithIds.put(R.id.ra_alwaysOn, 20);
        sViewsWithIds.put(R.id.ra_30Seconds, 21);
        sViewsWithIds.put(R.id.ra_1min, 22);
        sViewsWithIds.put(R.id.ra_timer, 23);
        sViewsWithIds.put(R.id.cb_incognitoMode, 24);
        sViewsWithIds.put(R.id.cb_adas_all_enable, 25);
        sViewsWithIds.put(R.id.ra_adasOff, 26);
        sViewsWithIds.put(R.id.ra_adas60KmPerHour, 27);
        sViewsWithIds.put(R.id.ra_adas80KmPerHour, 28);
        sViewsWithIds.put(R.id.ra_adas100KmPerHour, 29);
        sViewsWithIds.put(R.id.ldws, 30);
        sViewsWithIds.put(R.id.cb_fcws, 31);
        sViewsWithIds.put(R.id.cb_fvsa, 32);
        sViewsWithIds.put(R.id.txt_findlistsize, 33);
        sViewsWithIds.put(R.id.list_ble, 34);
        sViewsWithIds.put(R.id.bleItemLay, 35);
        sViewsWithIds.put(R.id.tv_BleName, 36);
        sViewsWithIds.put(R.id.tv_BleAddress, 37);
        sViewsWithIds.put(R.id.btn_search_again, 38);
        sViewsWithIds.put(R.id.btnSDCardFormat, 39);
        sViewsWithIds.put(R.id.btnApply, 40);
        sViewsWithIds.put(R.id.btnReset, 41);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragSettingBlackboxBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 42 is one root slot plus the 41 ids above. The highest slot, btnReset at 41,
        // needs an array of at least 42, so adding an id means raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    private FragSettingBlackboxBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields. Each cast reads the slot the table gave that view; for
        // example, R.id.bleItemLay maps to 35, so bindings[35] becomes bleItemLay. The order must
        // match the parent constructor's parameters.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.Button) bindings[40]
            , (android.widget.Button) bindings[41]
            , (android.widget.Button) bindings[39]
            , (android.widget.ImageView) bindings[38]
            , (com.ma.ui.Checkbox) bindings[25]
            , (com.ma.ui.Checkbox) bindings[10]
            , (com.ma.ui.Checkbox) bindings[31]
            , (com.ma.ui.Checkbox) bindings[32]
            , (com.ma.ui.Checkbox) bindings[24]
            , (com.ma.ui.Checkbox) bindings[4]
            , (com.ma.ui.Checkbox) bindings[9]
            , (com.ma.ui.Checkbox) bindings[7]
            , (com.ma.ui.Checkbox) bindings[11]
            , (com.ma.pontusblackbox.blackboxseekbar.LdwsSeekBar) bindings[30]
            , (androidx.recyclerview.widget.RecyclerView) bindings[34]
            , (android.widget.ScrollView) bindings[2]
            , (com.ma.pontusblackbox.blackboxseekbar.ParkingModeBlockSeekBar) bindings[19]
            , (com.ma.ui.Radio) bindings[22]
            , (com.ma.ui.Radio) bindings[21]
            , (com.ma.ui.Radio) bindings[29]
            , (com.ma.ui.Radio) bindings[27]
            , (com.ma.ui.Radio) bindings[28]
            , (com.ma.ui.Radio) bindings[26]
            , (com.ma.ui.Radio) bindings[20]
            , (com.ma.ui.Radio) bindings[12]
            , (com.ma.ui.Radio) bindings[14]
            , (com.ma.ui.Radio) bindings[5]
            , (com.ma.ui.Radio) bindings[6]
            , (com.ma.ui.Radio) bindings[13]
            , (com.ma.ui.Radio) bindings[16]
            , (com.ma.ui.Radio) bindings[17]
            , (com.ma.ui.Radio) bindings[18]
            , (com.ma.ui.Radio) bindings[15]
            , (com.ma.ui.Radio) bindings[23]
            , (com.ma.pontusblackbox.blackboxseekbar.ShockSensitivitySeekBar) bindings[8]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[33]
            , (com.ma.ui.ToolBar) bindings[1]
            , (com.ma.pontusblackbox.blackboxseekbar.VolumeSeekBar) bindings[3]
            );
        // The root sits in slot 0. Its tag is cleared so no binding marker is left on it, and then
        // setRootTag ties this binding to root so it can be found from that view later.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so hasPendingBindings reports true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment rather than an OR. The single bit 0x1 stands for a full
                // rebind, because there are no variables to track.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag under the lock is the only work, and it makes hasPendingBindings
            // report false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
