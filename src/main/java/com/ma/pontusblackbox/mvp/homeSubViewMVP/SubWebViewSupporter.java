package com.ma.pontusblackbox.mvp.homeSubViewMVP;

import android.webkit.WebView;

import com.ma.pontus.util.DataLegal.Imprint;
import com.ma.pontus.util.DataLegal.Privacy;
import com.ma.pontusblackbox.AppConfigs;
import com.ma.pontusblackbox.MainActivity;

import java.util.Locale;

/**
 * Holds the web views of the imprint and legal pages for HomeSubView. They are built once in
 * init(), while MainActivity starts, so each tab switch only re-attaches a loaded page. Imprint
 * and privacy show the HTML held in util.DataLegal, terms of use and license the asset pages of
 * AppConfigs.
 */
public class SubWebViewSupporter {

    private static WebView sImprintView;
    private static WebView sTermsOfUseView;
    private static WebView sPrivacyView;
    private static WebView sLicenseView;

    /**
     * MainActivity.sContext must be set before this runs.
     */
    public static void init() {
        destroy();
        sImprintView = createHtmlView(Imprint.EN_GB);
        sPrivacyView = createHtmlView(getPrivacyHtml());
        sTermsOfUseView = createUrlView(AppConfigs.TERMS_OF_USE_PATH);
        sLicenseView = createUrlView(AppConfigs.LICENSE_PATH);
    }

    public static void destroy() {
        for (WebView webView : new WebView[]{sImprintView, sTermsOfUseView, sPrivacyView, sLicenseView}) {
            if (webView != null) {
                webView.destroy();
            }
        }
        sImprintView = sTermsOfUseView = sPrivacyView = sLicenseView = null;
    }

    public static WebView getImprintContentView() {
        return sImprintView;
    }

    public static WebView getTermsOfUseContentView() {
        return sTermsOfUseView;
    }

    public static WebView getPrivacyContentView() {
        return sPrivacyView;
    }

    public static WebView getLincenseContentView() {
        return sLicenseView;
    }

    private static String getPrivacyHtml() {
        String language = Locale.getDefault().getLanguage();
        if ("cs".equals(language)) {
            return Privacy.CS;
        } else if ("de".equals(language)) {
            return Privacy.DE;
        }
        return Privacy.EN_GB;
    }

    private static WebView createHtmlView(String html) {
        WebView webView = new WebView(MainActivity.sContext);
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        return webView;
    }

    private static WebView createUrlView(String url) {
        WebView webView = new WebView(MainActivity.sContext);
        webView.loadUrl(url);
        return webView;
    }
}
