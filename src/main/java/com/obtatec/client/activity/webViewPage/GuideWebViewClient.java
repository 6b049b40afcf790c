/*
 * Web view client for the guide detail screen that switches between the page, a progress bar and a
 * retry button as loads start, fail and finish. The pageLoaded flag is state shared between the
 * callbacks: a load start sets it true, an error sets it false, and page finish reads it to show
 * either the page or the retry button.
 */
package com.obtatec.client.activity.webViewPage;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class GuideWebViewClient extends WebViewClient {

	/**
	 * Starts true so a page that finishes without any error callback is shown.
	 */
	boolean pageLoaded = true;
	final GNGuideDetailActivity activity;

	GuideWebViewClient(GNGuideDetailActivity gNGuideDetailActivity) {
		this.activity = gNGuideDetailActivity;
	}

	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		// Wi-Fi portal redirects are not loaded; the retry view is shown instead
		if (!url.contains("wlanacname") || !url.contains("wlanuserip")) {
			return super.shouldOverrideUrlLoading(webView, url);
		}
		this.activity.webView.setVisibility(View.GONE);
		this.activity.retryButton.setVisibility(View.VISIBLE);
		// Returning true stops the web view from loading this URL.
		return true;
	}

	public void onReceivedError(WebView webView, int errorCode, String description,
			String failingUrl) {
		this.pageLoaded = false;
		super.onReceivedError(webView, errorCode, description, failingUrl);
	}

	public void onPageFinished(WebView webView, String url) {
		super.onPageFinished(webView, url);
		this.activity.mProgressBar.setVisibility(View.GONE);
		if (this.pageLoaded) {
			this.activity.webView.setVisibility(View.VISIBLE);
			this.activity.retryButton.setVisibility(View.GONE);
		} else {
			this.activity.webView.setVisibility(View.GONE);
			this.activity.retryButton.setVisibility(View.VISIBLE);
		}
		this.activity.webView.getWebView().getSettings()
				.setBlockNetworkImage(false);
	}

	public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
		super.onPageStarted(webView, url, bitmap);
		if (this.activity.mProgressBar != null
				&& !this.activity.webView.isRefreshing()) {
			this.pageLoaded = true;
			this.activity.mProgressBar.setVisibility(View.VISIBLE);
			this.activity.retryButton.setVisibility(View.GONE);
		}
	}
}
