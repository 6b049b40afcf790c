/*
 * Shows the reload indicator, steps the self-page web view back one history entry and hides the
 * indicator after 15 seconds through SelfPageHideLoadingRunnable.
 */
package com.obtatec.client.activity.webViewPage;

import android.view.View;

class SelfPageGoBackRunnable implements Runnable {

	final GNSelfPageActivity activity;

	SelfPageGoBackRunnable(GNSelfPageActivity gNSelfPageActivity) {
		this.activity = gNSelfPageActivity;
	}

	public void run() {
		this.activity.reloadView.setVisibility(View.VISIBLE);
		this.activity.mWebView.goBack();
		this.activity.reloadView.postDelayed(new SelfPageHideLoadingRunnable(
				this), 15000);
	}
}
