/*
 * Stores a URL in the activity's pageUrl, which the share runnables prefer over the web view's
 * current URL.
 */
package com.obtatec.client.activity.webViewPage;

class SetActivityUrl implements Runnable {

	final BaseWebViewActivity activity;
	final String url;

	SetActivityUrl(BaseWebViewActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	public void run() {
		this.activity.pageUrl = url;
	}
}
