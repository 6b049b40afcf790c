/*
 * Web view client for the Zhiwu detail screen that keeps a reference to it and leaves URL loading
 * decisions to the default WebViewClient behaviour.
 */
package com.obtatec.client.activity.webViewPage;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ZhiwuWebViewClient extends WebViewClient {

	final ZhiwuDetailActivity activity;

	ZhiwuWebViewClient(ZhiwuDetailActivity zhiwuDetailActivity) {
		this.activity = zhiwuDetailActivity;
	}

	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		return super.shouldOverrideUrlLoading(webView, url);
	}
}
