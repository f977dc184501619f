/*
 * Gives typed access to the views of the seekbar_video_quality layout: a title row, a SmartSeekBar
 * between two spacer views, three quality labels and a note label. Callers get an instance through
 * an inflate overload, which builds the views from R.layout.seekbar_video_quality, or through
 * bind, which wraps a root view that is already inflated. Both paths end in the ViewDataBinding
 * library, which chooses the concrete subclass. The constructor only stores the views it is
 * handed, so each field is final and set exactly once.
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

public abstract class SeekbarVideoQualityBinding extends ViewDataBinding {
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
  public final TextView tvVideoQuality1;

  @NonNull
  public final TextView tvVideoQuality2;

  @NonNull
  public final TextView tvVideoQuality3;

  @NonNull
  public final TextView tvVideoQualityNote;

  /**
   * Protected so that only a subclass that has already found each view can create the binding; the
   * view arguments come in the same order as the fields.
   */
  protected SeekbarVideoQualityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutTitle, SmartSeekBar seekBar, View spaceOne, View spaceTwo, TextView tvTitle,
      TextView tvVideoQuality1, TextView tvVideoQuality2, TextView tvVideoQuality3,
      TextView tvVideoQualityNote) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTitle = layoutTitle;
    this.seekBar = seekBar;
    this.spaceOne = spaceOne;
    this.spaceTwo = spaceTwo;
    this.tvTitle = tvTitle;
    this.tvVideoQuality1 = tvVideoQuality1;
    this.tvVideoQuality2 = tvVideoQuality2;
    this.tvVideoQuality3 = tvVideoQuality3;
    this.tvVideoQualityNote = tvVideoQualityNote;
  }

  @NonNull
  public static SeekbarVideoQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever default component DataBindingUtil holds, so this overload acts like the
    // four-argument one without a caller-chosen component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeekbarVideoQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SeekbarVideoQualityBinding>inflateInternal(inflater, R.layout.seekbar_video_quality, root, attachToRoot, component);
  }

  @NonNull
  public static SeekbarVideoQualityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeekbarVideoQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // view hierarchy itself.
    return ViewDataBinding.<SeekbarVideoQualityBinding>inflateInternal(inflater, R.layout.seekbar_video_quality, null, false, component);
  }

  public static SeekbarVideoQualityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeekbarVideoQualityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library returning the binding class registered for this layout id.
    return (SeekbarVideoQualityBinding)bind(component, view, R.layout.seekbar_video_quality);
  }
}
