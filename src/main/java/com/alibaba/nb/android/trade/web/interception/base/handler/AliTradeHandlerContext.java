package com.alibaba.nb.android.trade.web.interception.base.handler;

import android.app.Activity;
import android.webkit.WebView;

import com.alibaba.nb.android.trade.web.client.WebPageController;

import java.util.Collections;
import java.util.Set;

/**
 * 一次拦截的上下文：页面、WebView、URL和场景（2 = shouldOverrideUrlLoading）。
 */
public class AliTradeHandlerContext {

    public final Activity activity;
    public final WebView webView;
    public final WebPageController webViewWrapper;
    public final Set<String> scopes;
    private final String uri;
    private final int scenario;

    public AliTradeHandlerContext(Activity activity, WebPageController webViewWrapper, WebView webView,
                                  String uri, int scenario, Set<String> scopes) {
        this.activity = activity;
        this.webViewWrapper = webViewWrapper;
        this.webView = webView;
        this.uri = uri;
        this.scenario = scenario;
        this.scopes = scopes == null ? Collections.<String>emptySet() : scopes;
    }

    public String getUri() {
        return uri;
    }

    public int getScenario() {
        return scenario;
    }
}
