package com.obtatec.client.activity.home;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obtatec.client.R;
import com.obtatec.client.business.core.ConfigManager;
import com.obtatec.client.business.filter.WebFilterChainManager;
import com.obtatec.client.business.urlMatcher.UrlMatcher;
import com.obtatec.client.model.ApiUrls;

class BrowserWebViewClient extends WebViewClient {
    final WebViewFragment fragment;

    BrowserWebViewClient(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        super.shouldOverrideUrlLoading(view, url);
        try {
            if (UrlMatcher.getInstance().handleUrl(url, fragment.getContext2())) {
                return true;
            }
            fragment.needsJsInjection = true;
            // WLAN portal redirect: go back to the start page
            if (url.contains("wlanacname") && url.contains("wlanuserip")) {
                fragment.mWebView.loadUrl(fragment.homeUrl);
                return true;
            }
            if (url.equals(fragment.homeUrl)) {
                fragment.mWebView.loadUrl(fragment.homeUrl);
                return true;
            }
            String addOrderJo = UrlMatcher.getInstance().getOrderJson(fragment.getContext2(), url);
            if (!"".equals(addOrderJo)) {
                fragment.urlRequestAction.requestAddOrder(fragment, "add_order_jo", addOrderJo);
            }
            if (fragment.gotoNewPageIfNeeded(url)) {
                return true;
            }
        } catch (Exception e) {
        }
        return WebFilterChainManager.getInstance(fragment.getContext2()).startFilter((Activity) fragment.getContext2(), url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (fragment.mWebView.getUrl() != null && !fragment.homeUrl.equals(fragment.mWebView.getUrl()) && !fragment.blankUrl.equals(fragment.mWebView.getUrl())) {
            fragment.swipeRefreshLayout.setEnabled(true);
        }
        try {
            fragment.mWebView.getSettings().setBlockNetworkImage(false);
            String isPlugin = ConfigManager.getInstance().getPlugin(fragment.getContext2());
            // Append the server-side helper script to the page body when the switch ends with "1"
            if (!TextUtils.isEmpty(isPlugin) && isPlugin.endsWith("1")) {
                String scriptUrl;
                if (url.startsWith("http:")) {
                    scriptUrl = ApiUrls.BASE_URL;
                } else {
                    scriptUrl = ApiUrls.secondBaseUrl;
                }
                fragment.injectScript = "javascript:var oScript= document.createElement(\"script\");oScript.type =\"text/javascript\"; oScript.src=\"" + scriptUrl + "api/super/js?uid=" + fragment.mUid + "\"; document.getElementsByTagName(\"BODY\").item(0).appendChild(oScript);";
                fragment.mWebView.loadUrl(fragment.injectScript);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        try {
            fragment.mWebView.loadUrl(fragment.homeUrl);
            fragment.showErrorToast(R.string.page_error);
            fragment.hideLoading();
        } catch (Exception e) {
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Do not load pages whose certificate failed validation
        handler.cancel();
        fragment.hideLoading();
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }
}
