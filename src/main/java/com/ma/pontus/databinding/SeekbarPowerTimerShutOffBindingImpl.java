/*
 * Binds a ConstraintLayout root to SeekbarPowerTimerShutOffBinding. Five ids are mapped to slots 1
 * to 5 of a 6-slot array that mapBindings fills in one walk of the tree. The constructor then
 * passes the slots up in field order and marks the root with this binding. The dirty flag is the
 * only state: it starts fully set, invalidateAll sets it to 1, executeBindings clears it, and
 * hasPendingBindings reads it.
 */
package com.ma.pontus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ma.pontus.R;

/**
 * The layout declares no variables or expressions, so binding only looks up views and never writes
 * to them.
 */
public class SeekbarPowerTimerShutOffBindingImpl extends SeekbarPowerTimerShutOffBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root ConstraintLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        // The text ids take slots 2 to 5 in ascending order of their numbers. The array size of 6
        // in the constructor covers these plus the root in slot 0.
        sViewsWithIds.put(R.id.seekBar, 1);
        sViewsWithIds.put(R.id.tv_power_timer_6, 2);
        sViewsWithIds.put(R.id.tv_power_timer_12, 3);
        sViewsWithIds.put(R.id.tv_power_timer_24, 4);
        sViewsWithIds.put(R.id.tv_power_timer_48, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SeekbarPowerTimerShutOffBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings visits each view under root once and puts each listed id's view in its slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SeekbarPowerTimerShutOffBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the superclass there are no observed fields. Slot 2 goes last because the
        // tvPowerTimer6 field sorts after the others.
        super(bindingComponent, root, 0
            , (com.ma.ui.widget.SmartSeekBar) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tag that mapBindings matched is removed from the root, and setRootTag then attaches
        // this binding to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is set under the lock and then followed by requestRebind, so a later
                // executeBindings sees the flag and clears it.
                mDirtyFlags = 0x1L;
        }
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
        // The value is ignored, and true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The layout has no expressions, so this only resets the flag to 0, which makes
            // hasPendingBindings false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
