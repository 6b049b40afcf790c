package com.obtatec.client.activity.sina;

import com.obtatec.client.R;
import com.obtatec.client.business.util.LogUtil;

/**
 * Posted 10 seconds after a refresh starts. If the web view is still refreshing, it calls onRefreshComplete and
 * shows the pull-failure tip.
 */
class StopRefreshRunnable implements Runnable {

	private final WeiboAuthActivity activity;

	StopRefreshRunnable(WeiboAuthActivity activity) {
		this.activity = activity;
	}

	public void run() {
		LogUtil.log("WeiBo_Auth", LogUtil.getThreadName());
		if (activity.webView.isRefreshing()) {
			activity.webView.onRefreshComplete();
			activity.showTipPopup(R.string.tip_pull_refresh_fail);
		}
	}
}
