package com.obtatec.client.activity.webViewPage;

/**
 * Runs when posted; afterwards share actions use this URL ahead of the WebView's own URL.
 */
class SetActivityUrl implements Runnable {

	final BaseWebViewActivity activity;
	final String url;

	SetActivityUrl(BaseWebViewActivity activity2, String str) {
		this.activity = activity2;
		this.url = str;
	}

	public void run() {
		this.activity.pageUrl = url;
	}
}
