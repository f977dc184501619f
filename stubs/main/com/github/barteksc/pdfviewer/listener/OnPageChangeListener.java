/*
 * Stand-in for com.github.barteksc:android-pdf-viewer, which no reachable registry serves.
 * Only what ManualView calls; see PDFView.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
