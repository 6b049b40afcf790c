package com.obtatec.client.activity.home;

import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.obtatec.client.business.util.LogUtil;

class BrowserChromeClient extends WebChromeClient {
    final WebViewFragment fragment;

    BrowserChromeClient(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (title != null) {
            try {
                if (!title.endsWith("html") && !title.startsWith("http")) {
                    this.fragment.titleView.setText(Html.fromHtml(title));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        LogUtil.log("SecondTabFragment", LogUtil.getThreadName());
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        LogUtil.log("SecondTabFragment", LogUtil.getThreadName() + url);
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        LogUtil.log("SecondTabFragment", LogUtil.getThreadName() + url);
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        LogUtil.log("SecondTabFragment", LogUtil.getThreadName() + resultMsg);
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        LogUtil.log("SecondTabFragment", LogUtil.getThreadName());
        super.onShowCustomView(view, callback);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        try {
            String curUrl = this.fragment.mWebView.getUrl();
            // Once past half way, hook page clicks to the "share" JS bridge
            if (this.fragment.needsJsInjection && !TextUtils.isEmpty(curUrl) && !this.fragment.homeUrl.equals(curUrl) && !this.fragment.blankUrl.equals(curUrl) && newProgress > 50) {
                LogUtil.log("SecondTabFragment", "onProgressChanged  loadjs");
                this.fragment.mWebView.loadUrl("javascript:var localjs=window.addEventListener('click', function() { window.share && window.share.onJsClick && window.share.onJsClick(); }, true);document.getElementsByTagName(\"HEAD\").item(0).appendChild(localjs);");
                this.fragment.needsJsInjection = false;
            }
            if (newProgress == 100) {
                view.requestFocus();
                if (!(TextUtils.isEmpty(curUrl) || this.fragment.blankUrl.equals(curUrl))) {
                    this.fragment.hideLoading();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        callback.invoke(origin, false, false);
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }
}
