package com.velbevo.ads.model;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Common WebView settings of the velbevo ad pages.
 */
public class WebViewUtills {
    /**
     * Turns on JavaScript, DOM storage and fitting the page to the screen; zoom controls only when
     * zoom is true.
     */
    public static void initWebView(WebView webView, boolean zoom) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(zoom);
        settings.setBuiltInZoomControls(zoom);
        settings.setDisplayZoomControls(false);
    }
}
