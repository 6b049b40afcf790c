/*
 * Runnable that shows the fragment's loading view, steps the refreshable web view back one page,
 * and schedules a HideViewTask to hide the loading view 15 seconds later.
 */
package com.obtatec.client.view.widget;

import android.view.View;

import com.obtatec.client.business.util.LogUtil;

class GnWebGoBackTask implements Runnable {

	final WebPageFragment fragment;

	GnWebGoBackTask(WebPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		LogUtil.log("GnWebFragment", LogUtil.getThreadName());
		fragment.mLoadingView.setVisibility(View.VISIBLE);
		fragment.mPullRefreshWebView.getRefreshableView().goBack();
		fragment.mLoadingView.postDelayed(new HideViewTask(this), 15000);
	}

}
