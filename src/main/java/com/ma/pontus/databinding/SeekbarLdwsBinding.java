/*
 * Abstract binding for the seekbar_ldws layout. It holds final references to a title row, a
 * SmartSeekBar, two spacer views and several label text views, all set once by the protected
 * constructor. Static inflate and bind methods create or wrap that layout through the
 * ViewDataBinding runtime and return the concrete subclass it supplies. No binding variables are
 * declared.
 */
package com.ma.pontus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ma.pontus.R;
import com.ma.ui.widget.SmartSeekBar;

public abstract class SeekbarLdwsBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout layoutTitle;

    @NonNull
    public final SmartSeekBar seekBar;

    /**
     * spaceOne and spaceTwo are typed as plain View, so only View methods can be reached through
     * them.
     */
    @NonNull
    public final View spaceOne;

    @NonNull
    public final View spaceTwo;

    @NonNull
    public final TextView tvLdws1;

    @NonNull
    public final TextView tvLdws2;

    @NonNull
    public final TextView tvLdws3;

    @NonNull
    public final TextView tvLdwsNote;

    @NonNull
    public final TextView tvLdwsOfff;

    @NonNull
    public final TextView tvTitle;

    /**
     * The views arrive by position from the concrete subclass, so the argument order must match
     * the field each one is assigned to, or the wrong view ends up in a field.
     */
    protected SeekbarLdwsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout layoutTitle, SmartSeekBar seekBar, View spaceOne, View spaceTwo, TextView tvLdws1,
        TextView tvLdws2, TextView tvLdws3, TextView tvLdwsNote, TextView tvLdwsOfff,
        TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutTitle = layoutTitle;
        this.seekBar = seekBar;
        this.spaceOne = spaceOne;
        this.spaceTwo = spaceTwo;
        this.tvLdws1 = tvLdws1;
        this.tvLdws2 = tvLdws2;
        this.tvLdws3 = tvLdws3;
        this.tvLdwsNote = tvLdwsNote;
        this.tvLdwsOfff = tvLdwsOfff;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static SeekbarLdwsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SeekbarLdwsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the tree is added to root. When it is false, root still
        // supplies the top view's layout params.
        return ViewDataBinding.<SeekbarLdwsBinding>inflateInternal(inflater, R.layout.seekbar_ldws, root, attachToRoot, component);
    }

    @NonNull
    public static SeekbarLdwsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SeekbarLdwsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent is given, so the seek bar tree is returned detached and the caller must add it
        // to a container.
        return ViewDataBinding.<SeekbarLdwsBinding>inflateInternal(inflater, R.layout.seekbar_ldws, null, false, component);
    }

    public static SeekbarLdwsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SeekbarLdwsBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects the root view of a seekbar_ldws hierarchy, because the lookup uses that layout
        // id.
        return (SeekbarLdwsBinding)bind(component, view, R.layout.seekbar_ldws);
    }
}
