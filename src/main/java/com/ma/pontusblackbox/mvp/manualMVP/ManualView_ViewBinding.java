/*
 * Looks up the fragment's toolbar, PDF viewer and page label by id, casts each one and stores it
 * on the fragment. unbind clears those fields and its own reference to the fragment, so a second
 * call throws.
 */
package com.ma.pontusblackbox.mvp.manualMVP;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.ma.pontus.R;
import com.ma.ui.ToolBar;

public class ManualView_ViewBinding implements Unbinder {
  private ManualView target;

  public ManualView_ViewBinding(ManualView target, View source) {
    this.target = target;

    target.uiToolbar = Utils.findRequiredViewAsType(source, R.id.ui_toolbar, "field 'uiToolbar'", ToolBar.class);
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    target.tvPageNum = Utils.findRequiredViewAsType(source, R.id.tv_pageNumber, "field 'tvPageNum'", TextView.class);
  }

  @Override
  public void unbind() {
    ManualView target = this.target;
    // A cleared target means unbind already ran; repeating it fails loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uiToolbar = null;
    target.pdfView = null;
    target.tvPageNum = null;
  }
}
