/*
 * Fills SeekbarShockSensitivityBinding from a LinearLayout root. The static table maps nine ids to
 * slots 1 to 9. mapBindings gathers them into a 10-slot array, with the root in slot 0, and the
 * constructor passes the slots up in field order before tagging the root. From then on, the only
 * state is the dirty flag, which invalidateAll raises and executeBindings clears, both under this
 * object's lock.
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
public class SeekbarShockSensitivityBindingImpl extends SeekbarShockSensitivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root LinearLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        // The off view takes slot 2, ahead of levels 1 to 6 in slots 3 to 8 and the note in slot
        // 9. The array size of 10 in the constructor must grow if an id is added.
        sViewsWithIds.put(R.id.seekBar, 1);
        sViewsWithIds.put(R.id.tv_shock_sensitivity_off, 2);
        sViewsWithIds.put(R.id.tv_shock_sensitivity_1, 3);
        sViewsWithIds.put(R.id.tv_shock_sensitivity_2, 4);
        sViewsWithIds.put(R.id.tv_shock_sensitivity_3, 5);
        sViewsWithIds.put(R.id.tv_shock_sensitivity_4, 6);
        sViewsWithIds.put(R.id.tv_shock_sensitivity_5, 7);
        sViewsWithIds.put(R.id.tv_shock_sensitivity_6, 8);
        sViewsWithIds.put(R.id.tv_shock_sensitivity_note, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SeekbarShockSensitivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // If an id here is absent from the inflated tree, its slot stays null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private SeekbarShockSensitivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The number of observed fields is 0. Slots 3 to 9 are passed in order, and slot 2 goes
        // last to match the position of the tvShockSensitivityOff field.
        super(bindingComponent, root, 0
            , (com.ma.ui.widget.SmartSeekBar) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag drops the text that mapBindings matched it by. setRootTag then
        // records this binding on the root, so the binding can be looked up from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because there is nothing else to track. requestRebind
                // then schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true from construction until the first rebind, because the flag starts at
            // all ones.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returning true for any id treats the call as accepted, even though the value is thrown
        // away.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is ever registered for observation, so false is the only answer.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flag is the only thing a rebind touches. Once it is cleared, hasPendingBindings
            // returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
