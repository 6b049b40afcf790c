/*
 * WebViewClient that blocks every link navigation inside the WebView and logs page start, each
 * resource load and page finish under the AccountService tag.
 */
package com.obtatec.account;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obtatec.account.sdk.utils.LogUtil;

/**
 * 拦截所有链接跳转并记录页面加载日志的WebViewClient
 */
class LogWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells the WebView the URL is handled, so a tapped link neither loads nor
        // opens elsewhere.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        LogUtil.i("AccountService", "on page finished");
        super.onPageFinished(view, url);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        LogUtil.i("AccountService", "onLoadResource :" + url);
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        LogUtil.i("AccountService", "onPageStarted");
        super.onPageStarted(view, url, favicon);
    }
}
