package com.obtatec.client.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Forwards list pull gestures to the activity: a calls pullDownToRefresh and b calls
 * pullUpToRefresh.
 */
class CutRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	
	final GNCutActivity activity;
	
	CutRefreshListener(final GNCutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(
			final PullToRefreshBase<ListView> refreshView) {
		activity.pullDownToRefresh();
	}

	@Override
	public void b(PullToRefreshBase<ListView> refreshView) {
		activity.pullUpToRefresh();
	}

}
