/*
 * Gives typed access to the views of the seekbar_volume layout: a title row, a SmartSeekBar
 * between two spacer views, five level labels and an off label. Callers get an instance through an
 * inflate overload, which builds the views from R.layout.seekbar_volume, or through bind, which
 * wraps a root view that is already inflated. Both paths end in the ViewDataBinding library, which
 * chooses the concrete subclass. The constructor only stores the views it receives, so each field
 * is final and assigned once.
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

public abstract class SeekbarVolumeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutTitle;

  @NonNull
  public final SmartSeekBar seekBar;

  @NonNull
  public final View spaceOne;

  @NonNull
  public final View spaceTwo;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVolume1;

  @NonNull
  public final TextView tvVolume2;

  @NonNull
  public final TextView tvVolume3;

  @NonNull
  public final TextView tvVolume4;

  @NonNull
  public final TextView tvVolume5;

  @NonNull
  public final TextView tvVolumeOff;

  protected SeekbarVolumeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutTitle, SmartSeekBar seekBar, View spaceOne, View spaceTwo, TextView tvTitle,
      TextView tvVolume1, TextView tvVolume2, TextView tvVolume3, TextView tvVolume4,
      TextView tvVolume5, TextView tvVolumeOff) {
    // Protected so that only a subclass that has already found each view can build the binding;
    // the off label is the last argument, after the five level labels.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTitle = layoutTitle;
    this.seekBar = seekBar;
    this.spaceOne = spaceOne;
    this.spaceTwo = spaceTwo;
    this.tvTitle = tvTitle;
    this.tvVolume1 = tvVolume1;
    this.tvVolume2 = tvVolume2;
    this.tvVolume3 = tvVolume3;
    this.tvVolume4 = tvVolume4;
    this.tvVolume5 = tvVolume5;
    this.tvVolumeOff = tvVolumeOff;
  }

  @NonNull
  public static SeekbarVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever default component DataBindingUtil holds, so this overload acts like the
    // four-argument one without a caller-chosen component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeekbarVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SeekbarVolumeBinding>inflateInternal(inflater, R.layout.seekbar_volume, root, attachToRoot, component);
  }

  @NonNull
  public static SeekbarVolumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeekbarVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // view hierarchy itself.
    return ViewDataBinding.<SeekbarVolumeBinding>inflateInternal(inflater, R.layout.seekbar_volume, null, false, component);
  }

  public static SeekbarVolumeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeekbarVolumeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library returning the binding class registered for the seekbar_volume
    // layout id.
    return (SeekbarVolumeBinding)bind(component, view, R.layout.seekbar_volume);
  }
}
