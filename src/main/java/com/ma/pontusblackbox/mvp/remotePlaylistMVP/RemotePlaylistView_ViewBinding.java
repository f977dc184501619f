/*
 * Connects the views of an inflated playlist layout to the fields of a RemotePlaylistView through
 * ButterKnife, and routes their clicks to it. The constructor looks up each view by resource id,
 * casts it to the field's widget type and stores it on the target. It gives 21 of those views a
 * debouncing click listener, each of which calls the same target.onViewClicked. unbind() reverses
 * this exactly once: it clears the target's view fields, then removes every listener that the
 * constructor attached.
 */
package com.ma.pontusblackbox.mvp.remotePlaylistMVP;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ma.pontus.R;

/**
 * Holds the single target that this binding serves, plus its own reference to each clickable view,
 * so that unbind() can detach the listeners later without going through the target.
 */
public class RemotePlaylistView_ViewBinding implements Unbinder {
  /**
   * Set once by the constructor and cleared by unbind(); a null value marks the bindings as
   * already cleared.
   */
  private RemotePlaylistView target;

  /**
   * Each viewXxx field keeps the clickable view found for the same id, including the four
   * horizontal page buttons that have no field on the target, so that unbind() can reach all 21
   * listeners.
   */
  private View viewBtnFilelistDriving;

  private View viewBtnFilelistEvent;

  private View viewBtnFilelistParking;

  private View viewBtnFilelistThumb;

  private View viewBtnFilelistBack;

  private View viewListItemVertical1;

  private View viewListItemVertical2;

  private View viewListItemVertical3;

  private View viewListItemVertical4;

  private View viewListItemVertical5;

  private View viewListItemHorizontal1;

  private View viewListItemHorizontal2;

  private View viewListItemHorizontal3;

  private View viewBtnPageDown;

  private View viewBtnPageDown2;

  private View viewBtnPageUp;

  private View viewBtnPageUp2;

  private View viewBtnHoriPageUp;

  private View viewBtnHoriPageDown2;

  private View viewBtnHoriPageDown;

  private View viewBtnHoriPageUp2;

  /**
   * The source must already contain every id listed below; the first id that is missing or of the
   * wrong type throws, so fields bound before that point stay assigned.
   */
  public RemotePlaylistView_ViewBinding(RemotePlaylistView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent, and the text passed
    // here names the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.btn_filelist_driving, "field 'btnFilelistDriving' and method 'onViewClicked'");
    // castView checks that the found view is a TextView and throws with the given description if
    // it is not, so a layout change of widget type fails here rather than at the first use.
    target.btnFilelistDriving = Utils.castView(view, R.id.btn_filelist_driving, "field 'btnFilelistDriving'", TextView.class);
    // The view is kept as a plain View reference because unbind() only needs it to clear the
    // listener, whatever its widget type.
    viewBtnFilelistDriving = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every button and list cell calls this same method with the clicked view, so the target
        // has to tell them apart by the view's id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_filelist_event, "field 'btnFilelistEvent' and method 'onViewClicked'");
    target.btnFilelistEvent = Utils.castView(view, R.id.btn_filelist_event, "field 'btnFilelistEvent'", TextView.class);
    viewBtnFilelistEvent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_filelist_parking, "field 'btnFilelistParking' and method 'onViewClicked'");
    target.btnFilelistParking = Utils.castView(view, R.id.btn_filelist_parking, "field 'btnFilelistParking'", TextView.class);
    viewBtnFilelistParking = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_filelist_thumb, "field 'btnFilelistThumb' and method 'onViewClicked'");
    // The thumbnail and back controls are cast to ImageView, unlike the three file-list category
    // buttons above, which are TextViews.
    target.btnFilelistThumb = Utils.castView(view, R.id.btn_filelist_thumb, "field 'btnFilelistThumb'", ImageView.class);
    viewBtnFilelistThumb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_filelist_back, "field 'btnFilelistBack' and method 'onViewClicked'");
    target.btnFilelistBack = Utils.castView(view, R.id.btn_filelist_back, "field 'btnFilelistBack'", ImageView.class);
    viewBtnFilelistBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The five vertical list rows are TextViews, and each is clickable through the shared handler,
    // so a tap on a row arrives with that row's view.
    view = Utils.findRequiredView(source, R.id.list_item_vertical_1, "field 'listItemVertical1' and method 'onViewClicked'");
    target.listItemVertical1 = Utils.castView(view, R.id.list_item_vertical_1, "field 'listItemVertical1'", TextView.class);
    viewListItemVertical1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.list_item_vertical_2, "field 'listItemVertical2' and method 'onViewClicked'");
    target.listItemVertical2 = Utils.castView(view, R.id.list_item_vertical_2, "field 'listItemVertical2'", TextView.class);
    viewListItemVertical2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.list_item_vertical_3, "field 'listItemVertical3' and method 'onViewClicked'");
    target.listItemVertical3 = Utils.castView(view, R.id.list_item_vertical_3, "field 'listItemVertical3'", TextView.class);
    viewListItemVertical3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.list_item_vertical_4, "field 'listItemVertical4' and method 'onViewClicked'");
    target.listItemVertical4 = Utils.castView(view, R.id.list_item_vertical_4, "field 'listItemVertical4'", TextView.class);
    viewListItemVertical4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.list_item_vertical_5, "field 'listItemVertical5' and method 'onViewClicked'");
    target.listItemVertical5 = Utils.castView(view, R.id.list_item_vertical_5, "field 'listItemVertical5'", TextView.class);
    viewListItemVertical5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The three horizontal items are ImageViews, unlike the vertical rows, and each has a click
    // listener in the same way.
    view = Utils.findRequiredView(source, R.id.list_item_horizontal_1, "field 'listItemHorizontal1' and method 'onViewClicked'");
    target.listItemHorizontal1 = Utils.castView(view, R.id.list_item_horizontal_1, "field 'listItemHorizontal1'", ImageView.class);
    viewListItemHorizontal1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.list_item_horizontal_2, "field 'listItemHorizontal2' and method 'onViewClicked'");
    target.listItemHorizontal2 = Utils.castView(view, R.id.list_item_horizontal_2, "field 'listItemHorizontal2'", ImageView.class);
    viewListItemHorizontal2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.list_item_horizontal_3, "field 'listItemHorizontal3' and method 'onViewClicked'");
    target.listItemHorizontal3 = Utils.castView(view, R.id.list_item_horizontal_3, "field 'listItemHorizontal3'", ImageView.class);
    viewListItemHorizontal3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The horizontal name label is only bound, not made clickable, so it is found and cast in one
    // step and no view reference is kept for unbind().
    target.listItemHorizontalName = Utils.findRequiredViewAsType(source, R.id.list_item_horizontal_name, "field 'listItemHorizontalName'", TextView.class);
    // The vertical paging buttons come in pairs (page down and page down 2, page up and page up
    // 2); each of the four reports its own view to onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_page_down, "field 'btnPageDown' and method 'onViewClicked'");
    target.btnPageDown = Utils.castView(view, R.id.btn_page_down, "field 'btnPageDown'", ImageView.class);
    viewBtnPageDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_page_down_2, "field 'btnPageDown2' and method 'onViewClicked'");
    target.btnPageDown2 = Utils.castView(view, R.id.btn_page_down_2, "field 'btnPageDown2'", ImageView.class);
    viewBtnPageDown2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_page_up, "field 'btnPageUp' and method 'onViewClicked'");
    target.btnPageUp = Utils.castView(view, R.id.btn_page_up, "field 'btnPageUp'", ImageView.class);
    viewBtnPageUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_page_up_2, "field 'btnPageUp2' and method 'onViewClicked'");
    target.btnPageUp2 = Utils.castView(view, R.id.btn_page_up_2, "field 'btnPageUp2'", ImageView.class);
    viewBtnPageUp2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The two page counters and the two layouts that follow only receive fields on the target, and
    // get no listeners.
    target.txtPage = Utils.findRequiredViewAsType(source, R.id.txt_page, "field 'txtPage'", TextView.class);
    target.txtHoriPage = Utils.findRequiredViewAsType(source, R.id.txt_hori_page, "field 'txtHoriPage'", TextView.class);
    // The list and thumbnail layouts are found as LinearLayout, so the layout file must declare
    // them with that type or the cast throws.
    target.listLayout = Utils.findRequiredViewAsType(source, R.id.list_layout, "field 'listLayout'", LinearLayout.class);
    target.thumbnailLayout = Utils.findRequiredViewAsType(source, R.id.thumbnail_layout, "field 'thumbnailLayout'", LinearLayout.class);
    // The four horizontal paging buttons get click handling only: nothing is assigned on the
    // target, which is why the error text names just the method.
    view = Utils.findRequiredView(source, R.id.btn_hori_page_down, "method 'onViewClicked'");
    viewBtnHoriPageDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_hori_page_down_2, "method 'onViewClicked'");
    viewBtnHoriPageDown2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_hori_page_up, "method 'onViewClicked'");
    viewBtnHoriPageUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_hori_page_up_2, "method 'onViewClicked'");
    viewBtnHoriPageUp2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Releases what the constructor set up. A second call throws, because the target reference is
   * already gone.
   */
  @Override
  public void unbind() {
    RemotePlaylistView target = this.target;
    // Reading this.target into a local first lets the method clear the field at once and still
    // null out the target's views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before doing the work makes any later call fail at the null check above
    // instead of repeating the teardown.
    this.target = null;

    // These are the same 22 fields the constructor assigned on the target, including the five that
    // are bound without a listener, so the target no longer holds views from this layout.
    target.btnFilelistDriving = null;
    target.btnFilelistEvent = null;
    target.btnFilelistParking = null;
    target.btnFilelistThumb = null;
    target.btnFilelistBack = null;
    target.listItemVertical1 = null;
    target.listItemVertical2 = null;
    target.listItemVertical3 = null;
    target.listItemVertical4 = null;
    target.listItemVertical5 = null;
    target.listItemHorizontal1 = null;
    target.listItemHorizontal2 = null;
    target.listItemHorizontal3 = null;
    target.listItemHorizontalName = null;
    target.btnPageDown = null;
    target.btnPageDown2 = null;
    target.btnPageUp = null;
    target.btnPageUp2 = null;
    target.txtPage = null;
    target.txtHoriPage = null;
    target.listLayout = null;
    target.thumbnailLayout = null;

    // Each anonymous listener refers to the target, so removing it from the view drops the view's
    // link back to the target; the view field is then nulled as well.
    viewBtnFilelistDriving.setOnClickListener(null);
    viewBtnFilelistDriving = null;
    viewBtnFilelistEvent.setOnClickListener(null);
    viewBtnFilelistEvent = null;
    viewBtnFilelistParking.setOnClickListener(null);
    viewBtnFilelistParking = null;
    viewBtnFilelistThumb.setOnClickListener(null);
    viewBtnFilelistThumb = null;
    viewBtnFilelistBack.setOnClickListener(null);
    viewBtnFilelistBack = null;
    viewListItemVertical1.setOnClickListener(null);
    viewListItemVertical1 = null;
    viewListItemVertical2.setOnClickListener(null);
    viewListItemVertical2 = null;
    viewListItemVertical3.setOnClickListener(null);
    viewListItemVertical3 = null;
    viewListItemVertical4.setOnClickListener(null);
    viewListItemVertical4 = null;
    viewListItemVertical5.setOnClickListener(null);
    viewListItemVertical5 = null;
    viewListItemHorizontal1.setOnClickListener(null);
    viewListItemHorizontal1 = null;
    viewListItemHorizontal2.setOnClickListener(null);
    viewListItemHorizontal2 = null;
    viewListItemHorizontal3.setOnClickListener(null);
    viewListItemHorizontal3 = null;
    viewBtnPageDown.setOnClickListener(null);
    viewBtnPageDown = null;
    viewBtnPageDown2.setOnClickListener(null);
    viewBtnPageDown2 = null;
    viewBtnPageUp.setOnClickListener(null);
    viewBtnPageUp = null;
    viewBtnPageUp2.setOnClickListener(null);
    viewBtnPageUp2 = null;
    // The horizontal paging buttons are cleared here even though the target has no fields for
    // them, since this binding was their only owner.
    viewBtnHoriPageDown.setOnClickListener(null);
    viewBtnHoriPageDown = null;
    viewBtnHoriPageDown2.setOnClickListener(null);
    viewBtnHoriPageDown2 = null;
    viewBtnHoriPageUp.setOnClickListener(null);
    viewBtnHoriPageUp = null;
    viewBtnHoriPageUp2.setOnClickListener(null);
    viewBtnHoriPageUp2 = null;
  }
}
