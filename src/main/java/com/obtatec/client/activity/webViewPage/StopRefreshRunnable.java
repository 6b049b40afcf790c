/*
 * Ends the pull-to-refresh indicator by setting the activity's refresh layout to not refreshing.
 */
package com.obtatec.client.activity.webViewPage;

class StopRefreshRunnable implements Runnable {
	final BaseWebViewActivity activity;

	StopRefreshRunnable(BaseWebViewActivity baseWebViewActivity) {
		this.activity = baseWebViewActivity;
	}

	public void run() {
		this.activity.refreshLayout.setRefreshing(false);
	}
}
