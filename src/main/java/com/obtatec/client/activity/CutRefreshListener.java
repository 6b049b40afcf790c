package com.obtatec.client.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Forwards list pull gestures to the activity: onPullDownToRefresh calls pullDownToRefresh and onPullUpToRefresh calls
 * pullUpToRefresh.
 */
class CutRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	
	final GNCutActivity activity;
	
	CutRefreshListener(final GNCutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(
			final PullToRefreshBase<ListView> refreshView) {
		activity.pullDownToRefresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.pullUpToRefresh();
	}

}
