/*
 * Concrete binding for frag_setting_blackbox_2. A static table gives each id'd view a slot in a
 * 42-element array, and mapBindings fills that array from the inflated tree. The constructor hands
 * the slots to the base class and keeps slot 0, the root LinearLayout, for itself. Because the
 * layout has no variables or expressions, the binding cycle only sets and clears one dirty flag,
 * and executeBindings writes nothing to any view.
 */
package com.ma.pontus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ma.pontus.R;

public class FragSettingBlackbox2BindingImpl extends FragSettingBlackbox2Binding {

    /**
     * Null because the layout includes no other layouts that would need their own bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to array slots 1 through 41; slot 0 is left for the root, which
        // mapBindings finds by its tag rather than by id.
        sViewsWithIds = new android.util.SparseIntArray();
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
    /**
     * The root LinearLayout, taken from slot 0.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragSettingBlackbox2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 42 slots: the root at index 0 plus 41 id'd views at indexes 1 to 41, matching the
        // highest index in the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    private FragSettingBlackbox2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable local fields. The arguments follow the base constructor's alphabetical
        // order, so slot numbers jump around; for example, the first argument, bleItemLay, is slot
        // 35 and btnApply is slot 40.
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
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the binding tag that mapBindings used to find this view. setRootTag then tags
        // the root with this binding so a later bind on the same view returns this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first frame runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because the layout has no variables to track separately;
                // requestRebind then schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from invalidateAll until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so nothing is stored and every variable id reports
        // success.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields, no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions to evaluate; clearing the flags is the whole job, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    /**
     * The initializer runs after the base constructor returns and before the constructor body,
     * where invalidateAll narrows it to 0x1. Every read and write is guarded by
     * synchronized(this).
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
