/*
 * Opens the imprint page and then each legal tab from Home, with no device connected. It checks
 * what each tab's WebView was given. The imprint and privacy texts are loaded as HTML data. The
 * terms of use and the licence are loaded from asset URLs, and each of those files is opened to
 * prove it ships with the app. page() finds the single WebView in a frame, and shippedPage()
 * builds on it.
 */
package com.ma.pontusblackbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ma.pontus.R;
import com.ma.pontus.util.DataLegal.Imprint;
import com.ma.pontus.util.DataLegal.Privacy;
import com.ma.pontusblackbox.mvp.homeMVP.HomeView;
import com.ma.pontusblackbox.mvp.homeSubViewMVP.HomeSubView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/** Imprint and legal texts from Home: the sub-screen shows the page of the tab picked. */
@RunWith(RobolectricTestRunner.class)
public class LegalPagesTest {

    @Test
    public void showsTheImprintThenEachLegalPage() throws IOException {
        PhoneHost phone = new PhoneHost();
        // Only start(), with no device picked, because these pages are reachable from Home without
        // a link.
        MainActivity activity = phone.start();
        phone.run(500);
        assertTrue(phone.screen() instanceof HomeView);

        activity.findViewById(R.id.viewImprint).performClick();
        phone.run(200);
        assertTrue(phone.screen() instanceof HomeSubView);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_Imprint).getVisibility());
        // The imprint arrives as in-memory data through loadDataWithBaseURL, not as a URL, so the
        // check compares the data string with the imprint text constant.
        assertEquals(Imprint.EN_GB, shadowOf(page(activity, R.id.fl_ImPrintItem)).getLastLoadDataWithBaseURL().data);

        activity.findViewById(R.id.viewLegal).performClick();
        phone.run(200);
        // Switching tabs hides the imprint layout and shows the legal one. The legal tab opens on
        // the terms of use.
        assertEquals(View.GONE, activity.findViewById(R.id.lay_Imprint).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_Legal).getVisibility());
        assertEquals(AppConfigs.TERMS_OF_USE_PATH, shippedPage(activity));
        activity.findViewById(R.id.tv_privacy).performClick();
        phone.run(200);
        // Privacy, like the imprint, is loaded as data into the legal frame's WebView.
        assertEquals(Privacy.EN_GB, shadowOf(page(activity, R.id.fl_Legal)).getLastLoadDataWithBaseURL().data);
        activity.findViewById(R.id.tv_license).performClick();
        phone.run(200);
        assertEquals(AppConfigs.LICENSE_PATH, shippedPage(activity));
    }

    /** The one web page a frame of the sub-screen shows. */
    private static WebView page(MainActivity activity, int frame) {
        ViewGroup pages = activity.findViewById(frame);
        // Exactly one child is required, so a tab switch that adds a second WebView instead of
        // reusing the first fails here.
        assertEquals(1, pages.getChildCount());
        return (WebView) pages.getChildAt(0);
    }

    /** The address of the legal page shown, whose file ships in the app's assets. */
    private static String shippedPage(MainActivity activity) throws IOException {
        String url = shadowOf(page(activity, R.id.fl_Legal)).getLastLoadedUrl();
        activity.getAssets().open(url.substring("file:///android_asset/".length())).close();
        return url;
    }
}
