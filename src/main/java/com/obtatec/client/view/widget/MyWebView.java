package com.obtatec.client.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;

/**
 * Pull-to-refresh web view used by the guide and sign-in pages, with direct access to the inner
 * GNWebView.
 */
public class MyWebView extends PullToRefreshWebView {

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GNWebView getWebView() {
        return getRefreshableView();
    }

    public GNWebView getInnerWebView() {
        return getRefreshableView();
    }

    /** Sets up the inner web view: JavaScript on, pages fitted to the width; zoom as asked. */
    public void init(boolean supportZoom) {
        WebSettings settings = getWebView().getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(supportZoom);
        settings.setBuiltInZoomControls(supportZoom);
    }

    public void setRefreshMode(Mode mode) {
        setMode(mode);
    }
}
