/*
 * Fills the fields of SeekbarParkingModeBlockBinding from a LinearLayout root. The static table
 * assigns fifteen ids to slots 1 to 15. mapBindings fills a 16-slot array by walking the tree
 * once, and the constructor hands each slot to the superclass and tags the root. Binding has
 * nothing to compute: the dirty flag is set by invalidateAll, cleared by executeBindings and read
 * by hasPendingBindings, always under this object's lock.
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
public class SeekbarParkingModeBlockBindingImpl extends SeekbarParkingModeBlockBinding {

    /**
     * Null means the layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root LinearLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers follow the table order, not the field order. The two "off" views take slots
        // 2 and 9, one before each group of six numbered views. The array size of 16 in the
        // constructor must stay one more than the highest slot.
        sViewsWithIds.put(R.id.seekBar, 1);
        sViewsWithIds.put(R.id.tv_bus_mode_block_off_top, 2);
        sViewsWithIds.put(R.id.tv_bus_mode_block_115, 3);
        sViewsWithIds.put(R.id.tv_bus_mode_block_117, 4);
        sViewsWithIds.put(R.id.tv_bus_mode_block_119, 5);
        sViewsWithIds.put(R.id.tv_bus_mode_block_121, 6);
        sViewsWithIds.put(R.id.tv_bus_mode_block_123, 7);
        sViewsWithIds.put(R.id.tv_bus_mode_block_125, 8);
        sViewsWithIds.put(R.id.tv_bus_mode_block_off_bottom, 9);
        sViewsWithIds.put(R.id.tv_bus_mode_block_235, 10);
        sViewsWithIds.put(R.id.tv_bus_mode_block_237, 11);
        sViewsWithIds.put(R.id.tv_bus_mode_block_239, 12);
        sViewsWithIds.put(R.id.tv_bus_mode_block_241, 13);
        sViewsWithIds.put(R.id.tv_bus_mode_block_243, 14);
        sViewsWithIds.put(R.id.tv_bus_mode_block_245, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SeekbarParkingModeBlockBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots whose id is not found in the tree stay null. The cast in the next constructor lets
        // a null through, so the problem only shows up when a field is used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private SeekbarParkingModeBlockBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass's field order: the seek bar, the views from slots 3
        // to 8, then slots 10 to 15, then slot 9 and finally slot 2. Changing any slot number
        // above means moving its index here as well.
        super(bindingComponent, root, 0
            , (com.ma.ui.widget.SmartSeekBar) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removing the tag that mapBindings used keeps later lookups of this layout from reading
        // it again. setRootTag then stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This marks the binding dirty and asks for a rebind, which only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, since there is a single thing to invalidate.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This stays true from construction until the first executeBindings, because the flag
            // starts with every bit set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id returns true and nothing is kept, because the layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 local fields passed to the superclass, nothing is ever observed, so this never
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flag is cleared under the same lock that invalidateAll and hasPendingBindings
            // use, so a flag set on another thread is not lost between the check and the clear.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
