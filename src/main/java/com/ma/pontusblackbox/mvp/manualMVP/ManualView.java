/*
 * Displays a bundled PDF manual in a fragment with a toolbar and a floating page-number label.
 * onCreateView inflates the layout and binds the views, then initView wires the back button and
 * loads the asset into the PDF viewer with this fragment as both page-change and page-scroll
 * listener. Each page change rewrites the label as a one-based "n of total" text. Each scroll
 * shows the label and re-arms a delayed hide on the activity's shared handler, so the label
 * vanishes two seconds after the last scroll event.
 */
package com.ma.pontusblackbox.mvp.manualMVP;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.ma.pontus.MvpSwitcher;
import com.ma.pontus.R;
import com.ma.pontus.base.BaseFragment;
import com.ma.pontus.util.Log;
import com.ma.pontusblackbox.MainActivity;
import com.ma.ui.ToolBar;

public class ManualView extends BaseFragment implements  OnPageChangeListener, OnPageScrollListener {

    @BindView(R.id.ui_toolbar)
    ToolBar uiToolbar;
    @BindView(R.id.tv_pageNumber)
    TextView tvPageNum;
    Unbinder unbinder;


    public static ManualView newInstance() {

        return new ManualView();
    }

    @BindView(R.id.pdfView)
    PDFView pdfView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_manual, container, false);
        // Binding has to run before initView, because initView dereferences uiToolbar and pdfView,
        // which stay null until ButterKnife fills them.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        uiToolbar.setBtnBackPress(new ToolBar.onToolBarListener() {
            @Override
            public void onToolbarBackPressListener() {
                // Sends the user to the same home sub-view as the system back path in onBackPress,
                // so both exits behave alike.
                MvpSwitcher.getInstance().goHomeSubView(3);
            }
        });
        uiToolbar.setTxtTitle(getString(com.ma.ui.R.string.manual));

        // The listeners registered here drive the page label: onPageChange sets its text and
        // onPageScroll controls its visibility.
        pdfView.fromAsset("datafile/manual.pdf")
                .onPageChange(this)
                .onPageScroll(this)
                .enableSwipe(true) // allows to block changing pages using swipe
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .enableAnnotationRendering(false) // render annotations (such as comments, colors or forms)

                .password(null)
                .scrollHandle(null)
                .enableAntialiasing(true) // improve rendering a little bit on low-res screens
                // spacing between pages in dp. To define spacing color, set view background
                .spacing(0)

                .load();

    }




    @Override
    public void onBackPress() {
        MvpSwitcher.getInstance().goHomeSubView(3);
    }


    @Override
    public void onPageChanged(int page, int pageCount) {
        // The viewer reports a zero-based page, so one is added: page 0 of 12 shows "1 of 12".
        tvPageNum.setText((page+1) +" of "+pageCount);
    }


    private void setAutoScrollTexts() {
    }

    @Override
    public void onPageScrolled(int page, float positionOffset) {
        Log.d("Nhap", "positionOffset: " +positionOffset );
        tvPageNum.setVisibility(View.VISIBLE);
        // Removing any pending hide before posting a new one keeps at most one hide queued.
        // Continuous scrolling keeps pushing the hide two seconds past the latest scroll event.
        MainActivity.sHandler.removeCallbacks(mHidePageNum);
        MainActivity.sHandler.postDelayed(mHidePageNum, 2000);
    }


    private Runnable mHidePageNum = new Runnable() {
        @Override
        public void run() {
            // The hide can run after the view binding's unbind has set tvPageNum to null, so the
            // field is checked first.
            if(tvPageNum!=null){
                tvPageNum.setVisibility(View.INVISIBLE);
            }
        }
    };
}
