/*
 * Loads the payment's return URL into the web view after URL-decoding it; PayRunnable posts it to
 * the UI thread only when that URL is non-empty, and the owner's view must be a WebView for the
 * cast.
 */
package com.obtatec.client.activity.webViewPage;

import android.webkit.WebView;

import com.alipay.sdk.util.H5PayResultModel;

import java.net.URLDecoder;

class PayResultRunnable implements Runnable {

	final PayRunnable owner;
	final H5PayResultModel model;

	PayResultRunnable(PayRunnable payRunnable, H5PayResultModel h5PayResultModel) {
		this.owner = payRunnable;
		this.model = h5PayResultModel;
	}

	public void run() {
		((WebView) this.owner.view).loadUrl(URLDecoder.decode(this.model
				.getReturnUrl()));
	}
}
