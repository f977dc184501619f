/*
 * Concrete popup binding that turns clicks on the two buttons into calls on the listener
 * variables. Each button gets an OnClickListener callback tagged with an id, 2 for negative and 1
 * for positive, and that callback calls back into _internalCallbackOnClick. That method reads the
 * current listener and invokes it only if it is non-null. The dirty flags use 0x1 and 0x2 for the
 * two listeners and 0x4 for a full rebind. executeBindings attaches the callbacks only on a full
 * rebind, because listeners are looked up on each click rather than bound.
 */
package com.ma.pontus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ma.pontus.R;

public class PopupGeneralBindingImpl extends PopupGeneralBinding implements com.ma.pontus.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the message text is found by id, in slot 3. Slots 0 to 2, which hold the root and
        // the two buttons, come from binding tags on those views, and the constructor clears those
        // tags afterwards.
        sViewsWithIds.put(R.id.text_Message, 3);
    }
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public PopupGeneralBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root, the positive button, the negative button and the message text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PopupGeneralBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is btnNegative and slot 1 is btnPositive, matching the parent's parameter order.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            );
        this.btnNegative.setTag(null);
        this.btnPositive.setTag(null);
        this.layPopup.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.ma.pontus.generated.callback.OnClickListener(this, 2);
        // Both callbacks hold this binding and the source id that _internalCallbackOnClick
        // switches on. They are built once and reused across rebinds.
        mCallback1 = new com.ma.pontus.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit and the only one executeBindings checks.
                mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        // Ids 1 and 2 match the ones the setters pass to notifyPropertyChanged. Any other id
        // returns false, which tells the caller the variable is not part of this layout.
        if (1 == variableId) {
            setOnNegativeClickListener((com.ma.pontusblackbox.util.popup.PopupInterface.OnNegativeClickListener) variable);
        }
        else if (2 == variableId) {
            setOnPositiveClickListener((com.ma.pontusblackbox.util.popup.PopupInterface.OnPositiveClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnNegativeClickListener(@Nullable com.ma.pontusblackbox.util.popup.PopupInterface.OnNegativeClickListener OnNegativeClickListener) {
        this.mOnNegativeClickListener = OnNegativeClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Lets property-change callbacks registered on this binding learn that variable 1 changed.
        notifyPropertyChanged(1);
        // Schedules a pass, but with only 0x1 set, executeBindings attaches nothing. The new
        // listener still takes effect because clicks read the field directly.
        super.requestRebind();
    }
    @Override
    public void setOnPositiveClickListener(@Nullable com.ma.pontusblackbox.util.popup.PopupInterface.OnPositiveClickListener OnPositiveClickListener) {
        this.mOnPositiveClickListener = OnPositiveClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock, so bits that a setter sets after this point stay for
            // the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ma.pontusblackbox.util.popup.PopupInterface.OnNegativeClickListener onNegativeClickListener = mOnNegativeClickListener;
        com.ma.pontusblackbox.util.popup.PopupInterface.OnPositiveClickListener onPositiveClickListener = mOnPositiveClickListener;
        // For example, after only setOnPositiveClickListener, dirtyFlags is 0x2; 0x2 & 0x4 is 0,
        // so no listener is reattached. After invalidateAll it is 0x4, and both buttons get their
        // callbacks.
        if ((dirtyFlags & 0x4L) != 0) {
            this.btnNegative.setOnClickListener(mCallback2);
            this.btnPositive.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.ma.pontusblackbox.util.popup.PopupInterface.OnNegativeClickListener onNegativeClickListener = mOnNegativeClickListener;
        com.ma.pontusblackbox.util.popup.PopupInterface.OnPositiveClickListener onPositiveClickListener = mOnPositiveClickListener;
        // onNegativeClickListener != null
        boolean onClickNegativeJavaLangObjectNull = false;
        // onPositiveClickListener != null
        boolean onPositiveClickListenerJavaLangObjectNull = false;



        // Source 1 is btnPositive's callback and source 2 is btnNegative's. Any other id does
        // nothing.
        switch (sourceId) {
            case 1: {
                // A null listener turns the click into a no-op instead of a NullPointerException.
                onPositiveClickListenerJavaLangObjectNull = (onPositiveClickListener) != (null);
                if (onPositiveClickListenerJavaLangObjectNull) {

                    onPositiveClickListener.onPositiveClick();
                }
                break;
            }
            case 2: {
                onClickNegativeJavaLangObjectNull = (onNegativeClickListener) != (null);
                if (onClickNegativeJavaLangObjectNull) {

                    onNegativeClickListener.onNegativeClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onNegativeClickListener
        flag 1 (0x2L): onPositiveClickListener
    flag mapping end*/
}
