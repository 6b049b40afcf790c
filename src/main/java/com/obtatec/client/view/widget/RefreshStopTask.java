/*
 * Runnable that ends a pull-to-refresh still running on the fragment's web view and shows a
 * loading-finished toast; otherwise it only logs the thread name.
 */
package com.obtatec.client.view.widget;

import com.obtatec.client.R;
import com.obtatec.client.business.util.LogUtil;

class RefreshStopTask implements Runnable {

	final WebPageFragment fragment;

	RefreshStopTask(WebPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		LogUtil.log("GnWebFragment", LogUtil.getThreadName());
		if (fragment.mPullRefreshWebView.isRefreshing()) {
			fragment.mPullRefreshWebView.onRefreshComplete();
			fragment.showToast(R.string.loading_finish);
		}
	}

}
