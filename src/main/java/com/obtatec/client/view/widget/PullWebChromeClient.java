/*
 * Chrome client for a PullToRefreshWebView that logs every progress value. When the page reaches
 * 100, it sets the header's last-updated label, focuses the WebView and ends the refresh.
 */
package com.obtatec.client.view.widget;

import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.obtatec.client.business.util.CommonUtils;

class PullWebChromeClient extends WebChromeClient {
    final PullToRefreshWebView pullView;

    PullWebChromeClient(PullToRefreshWebView pullView) {
        this.pullView = pullView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        Log.v("webview", "newProgress=" + newProgress);
        // Page fully loaded: update the header label and finish the refresh
        if (newProgress == 100) {
            String message = CommonUtils.getLastUpdateLabel(pullView.getContext());

            pullView.getLoadingLayoutProxy().setLastUpdatedLabel(message);
            view.requestFocus();
            // Any value below 100 only logs, so the refresh is not completed early.
            pullView.onRefreshComplete();
        }
    }
}
