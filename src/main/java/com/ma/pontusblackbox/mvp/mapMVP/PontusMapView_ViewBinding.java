/*
 * Finds the map's back button, casts it to an ImageView and stores it on the fragment. It then
 * attaches a click listener that passes clicks to onViewClicked. The raw view is also kept, so
 * unbind can clear the fragment field, detach the listener and refuse a second call.
 */
package com.ma.pontusblackbox.mvp.mapMVP;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ma.pontus.R;

public class PontusMapView_ViewBinding implements Unbinder {
  private PontusMapView target;

  private View btnMapBackView;

  public PontusMapView_ViewBinding(final PontusMapView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_map_back, "field 'btnMapBack' and method 'onViewClicked'");
    target.btnMapBack = Utils.castView(view, R.id.btn_map_back, "field 'btnMapBack'", ImageView.class);
    // Keeping the view here lets unbind remove the listener even after the fragment's field has
    // been cleared.
    btnMapBackView = view;
    // ButterKnife's debouncing listener ignores a click that arrives while the previous one is
    // still pending, so rapid taps trigger onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PontusMapView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnMapBack = null;

    // Detaching the listener stops later clicks from reaching a fragment whose bindings are gone.
    btnMapBackView.setOnClickListener(null);
    btnMapBackView = null;
  }
}
