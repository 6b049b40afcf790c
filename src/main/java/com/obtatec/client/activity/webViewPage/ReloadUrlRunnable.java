/*
 * Reloads the activity's main URL while the reload indicator is shown, then schedules
 * HideReloadRunnable to hide the indicator after a fixed 15 seconds regardless of load progress.
 */
package com.obtatec.client.activity.webViewPage;

import android.view.View;

import com.obtatec.client.business.util.LogUtil;

class ReloadUrlRunnable implements Runnable {

	final BaseWebViewActivity activity;

	ReloadUrlRunnable(BaseWebViewActivity baseWebViewActivity) {
		this.activity = baseWebViewActivity;
	}

	public void run() {
		LogUtil.log("BaseWebViewActivity", LogUtil.getThreadName());
		this.activity.reloadView.setVisibility(View.VISIBLE);
		this.activity.mWebView.loadUrl(this.activity.mUrl);
		this.activity.reloadView.postDelayed(new HideReloadRunnable(this), 15000);
	}
}
