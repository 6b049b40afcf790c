/*
 * Routes every navigation attempt to the controller and the shared URL action dispatcher, with no
 * wrapped client involved.
 */
package com.alibaba.nb.android.trade.web.client;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.nb.android.trade.ui.action.UrlActionDispatcher;

class UrlInterceptWebViewClient extends WebViewClient {

    final WebPageController controller;

    UrlInterceptWebViewClient(WebPageController controller) {
        this.controller = controller;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The URL is flagged, saved and reported before dispatching, so all three happen whatever
        // the dispatcher returns.
        controller.intercepted = true;
        controller.saveUrl(url);

        controller.notifyUrl(url);

        return UrlActionDispatcher.instance().dispatch(controller, view, url);
    }
}
