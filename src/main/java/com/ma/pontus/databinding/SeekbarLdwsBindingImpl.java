/*
 * Connects the views of a seek bar layout to the fields of SeekbarLdwsBinding. The constructor
 * maps each listed id to a slot, casts each slot into the superclass constructor and tags the root
 * with this binding. After that, the only state is the dirty flag. invalidateAll sets it,
 * executeBindings clears it, and hasPendingBindings reports whether it is non-zero.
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
public class SeekbarLdwsBindingImpl extends SeekbarLdwsBinding {

    /**
     * There are no included layouts, so mapBindings creates no nested bindings for this one.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root ConstraintLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to the index of the slot that mapBindings fills. Ten ids plus the root in
        // slot 0 give the array size of 11 used in the constructor, so adding an id here means
        // raising that count too.
        sViewsWithIds.put(R.id.layout_title, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.space_one, 3);
        sViewsWithIds.put(R.id.seekBar, 4);
        sViewsWithIds.put(R.id.space_two, 5);
        sViewsWithIds.put(R.id.tv_ldws_offf, 6);
        sViewsWithIds.put(R.id.tv_ldws_1, 7);
        sViewsWithIds.put(R.id.tv_ldws_2, 8);
        sViewsWithIds.put(R.id.tv_ldws_3, 9);
        sViewsWithIds.put(R.id.tv_ldws_note, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SeekbarLdwsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root once and returns the 11 slots. A listed id
        // that is not found in the tree leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private SeekbarLdwsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing is observed. The slots are passed in the
        // superclass's parameter order, not slot order: slot 6 (tv_ldws_offf) goes ninth and slot
        // 2 (tvTitle) goes last, so renumbering an id above means fixing the matching index here.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (com.ma.ui.widget.SmartSeekBar) bindings[4]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // This clears the tag that mapBindings read from the root. setRootTag then stores this
        // binding on root, so the binding can be fetched again from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This schedules a first executeBindings, which here only clears the dirty flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Every variable id is reported as accepted, and the value is dropped because there is
        // nothing to store it in.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change can ask for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flag starts with all bits set, so hasPendingBindings returns true from construction
        // until this clears it. After that, only bit 0 is ever set again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
