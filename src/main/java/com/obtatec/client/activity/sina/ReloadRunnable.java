/*
 * Runnable that logs the current thread and loads the Weibo authorization URL into the activity's
 * refreshable web view; reload() posts it to the UI thread.
 */
package com.obtatec.client.activity.sina;

import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.model.UrlConstants;

class ReloadRunnable implements Runnable {

	private final WeiboAuthActivity activity;

	ReloadRunnable(WeiboAuthActivity activity) {
		this.activity = activity;
	}

	public void run() {
		LogUtil.log("WeiBo_Auth", LogUtil.getThreadName());
		activity.webView.getRefreshableView().loadUrl(UrlConstants.WEIBO_AUTH_URL);
	}
}
