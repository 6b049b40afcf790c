package com.obtatec.client.activity.home;

import android.text.TextUtils;

import com.obtatec.client.GNApplication;
import com.obtatec.client.business.util.LogUtil;

class LoadUrlTask implements Runnable {
    final WebViewFragment fragment;

    LoadUrlTask(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        LogUtil.log("SecondTabFragment", LogUtil.getThreadName());
        if (!this.fragment.isPageStopped()) {
            String url = this.fragment.getPendingUrl();
            if (TextUtils.isEmpty(url)) {
                this.fragment.mWebView.loadUrl(this.fragment.blankUrl);
                this.fragment.cancelTimeout();
                this.fragment.showBlankPage();
                return;
            }
            this.fragment.cancelTimeout();
            this.fragment.mUrl = url;
            this.fragment.needsJsInjection = true;
            this.fragment.mWebView.loadUrl(this.fragment.mUrl);
            GNApplication.getMainHandler().postDelayed(this.fragment.timeoutRunnable, 15000L);
        }
    }
}
