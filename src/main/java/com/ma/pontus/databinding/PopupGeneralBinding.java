/*
 * Abstract binding for the popup_general layout. It exposes the two buttons, the container and the
 * message text as final fields, and holds two bindable listener variables. Subclasses implement
 * the setters, which store a listener into the protected field that the getters return and that
 * click handling reads. The static inflate and bind methods go through the ViewDataBinding runtime
 * with R.layout.popup_general.
 */
package com.ma.pontus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ma.pontus.R;
import com.ma.pontusblackbox.util.popup.PopupInterface;

public abstract class PopupGeneralBinding extends ViewDataBinding {
    @NonNull
    public final Button btnNegative;

    @NonNull
    public final Button btnPositive;

    /**
     * While this is null, a click on the negative button does nothing. The concrete subclass reads
     * this field at the moment of the click.
     */
    @Nullable
    @Bindable
    protected PopupInterface.OnNegativeClickListener mOnNegativeClickListener;

    /**
     * Same rule for the positive button: it is read at click time, and null means the click is
     * ignored.
     */
    @Nullable
    @Bindable
    protected PopupInterface.OnPositiveClickListener mOnPositiveClickListener;

    @NonNull
    public final LinearLayout layPopup;

    @NonNull
    public final TextView textMessage;

    protected PopupGeneralBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btnNegative, Button btnPositive, LinearLayout layPopup, TextView textMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnNegative = btnNegative;
        this.btnPositive = btnPositive;
        this.layPopup = layPopup;
        this.textMessage = textMessage;
    }

    /**
     * The setters are abstract so the concrete subclass can also mark the binding dirty and notify
     * property listeners whenever a value is stored.
     */
    public abstract void setOnNegativeClickListener(@Nullable PopupInterface.OnNegativeClickListener onNegativeClickListener);

    public abstract void setOnPositiveClickListener(@Nullable PopupInterface.OnPositiveClickListener onPositiveClickListener);

    /**
     * Returns the field as it was last set, or null if no setter or setVariable call has stored a
     * value.
     */
    @Nullable
    public PopupInterface.OnPositiveClickListener getOnPositiveClickListener() {
        return mOnPositiveClickListener;
    }

    @Nullable
    public PopupInterface.OnNegativeClickListener getOnNegativeClickListener() {
        return mOnNegativeClickListener;
    }

    @NonNull
    public static PopupGeneralBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PopupGeneralBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PopupGeneralBinding>inflateInternal(inflater, R.layout.popup_general, root, attachToRoot, component);
    }

    @NonNull
    public static PopupGeneralBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PopupGeneralBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent is given, so the popup view is returned detached for the caller to place.
        return ViewDataBinding.<PopupGeneralBinding>inflateInternal(inflater, R.layout.popup_general, null, false, component);
    }

    public static PopupGeneralBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PopupGeneralBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects the root of a popup_general hierarchy, because the lookup uses that layout id.
        return (PopupGeneralBinding)bind(component, view, R.layout.popup_general);
    }
}
