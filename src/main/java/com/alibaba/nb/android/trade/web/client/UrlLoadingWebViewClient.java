/*
 * Gives a wrapped WebViewClient the first chance to handle each navigation and otherwise hands the
 * URL to the shared URL action dispatcher.
 */
package com.alibaba.nb.android.trade.web.client;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.nb.android.trade.ui.action.UrlActionDispatcher;

import java.util.Map;

class UrlLoadingWebViewClient extends ForwardingWebViewClient {

    final WebPageController controller;

    UrlLoadingWebViewClient(WebPageController controller, WebViewClient delegate, Map<String, String> extraParams) {
        super(delegate, extraParams);
        this.controller = controller;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The URL is reported to the controller before either handler runs. If the wrapped client
        // has been collected, the forwarding base returns false and the dispatcher decides.
        controller.notifyUrl(url);

        // the dispatcher only runs when the delegate did not handle the url
        return super.shouldOverrideUrlLoading(view, url) ?
                true :
                UrlActionDispatcher.instance().dispatch(controller, view, url);
    }

}
