package com.alibaba.nb.android.trade.web.client;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.nb.android.trade.utils.log.AliTradeLog;
import com.alibaba.nb.android.trade.web.interception.base.InterceptorManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 交易页面控制：给WebView装上拦截用的WebViewClient和触摸标记，按场景1（打开）过滤后加载URL。
 * 有ISV的WebViewClient时由它先处理跳转，否则直接交给拦截分发。
 */
public class WebPageController {

    private static final String TAG = "WebPageController";

    /** 打开页面的场景；WebView内跳转为AliTradeSdkConstants.WEBVIEW_SHOULD_OVERRIDE_URL (2) */
    public static final int SCENARIO_OPEN = 1;

    public final Activity activity;
    final WebView webView;
    final Set<String> scopes;
    /** Set once a navigation went through the intercepting client. */
    boolean intercepted;
    private String url;

    public WebPageController(Activity activity, WebView webView, WebViewClient delegate,
                             Map<String, String> extraParams, Set<String> scopes) {
        this.activity = activity;
        this.webView = webView;
        this.scopes = scopes == null ? Collections.<String>emptySet() : new HashSet<String>(scopes);
        if (delegate != null) {
            webView.setWebViewClient(new UrlLoadingWebViewClient(this, delegate, extraParams));
        } else {
            webView.setWebViewClient(new UrlInterceptWebViewClient(this));
        }
        webView.setOnTouchListener(new TagTouchListener(this));
    }

    public void loadUrl(String url) {
        String filtered = InterceptorManager.getInstance().filter(url, SCENARIO_OPEN);
        saveUrl(filtered);
        webView.loadUrl(filtered);
    }

    void saveUrl(String url) {
        this.url = url;
    }

    /** The page url last opened or intercepted. */
    public String getUrl() {
        return url;
    }

    void notifyUrl(String url) {
        AliTradeLog.d(TAG, "url: " + url);
    }

    public Set<String> getScopes() {
        return scopes;
    }

    public WebView getWebView() {
        return webView;
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    public void reload() {
        webView.reload();
    }
}
