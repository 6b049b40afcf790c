package com.obtatec.client.activity.question;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Chooses the pull mode from how many rows lie beyond the visible span.
 */
class ListLoadMoreRunnable implements Runnable {

	final FaqListFragment mOwner;

	ListLoadMoreRunnable(FaqListFragment owner) {
		mOwner = owner;
	}

	@Override
	public void run() {
		mOwner.listView.NS();
		int top = ((ListView) mOwner.listView.NM()).getLastVisiblePosition()
				- ((ListView) mOwner.listView.NM()).getFirstVisiblePosition();
		// top is the number of visible rows minus one. For example, 5 items with a span of 3 fails
		// 3 > 3, so only pull from start is allowed.
		if (((ListView) mOwner.listView.NM()).getCount() - 2 > top) {

			mOwner.listView.b(PullToRefreshBase.Mode.BOTH);
		} else {
			mOwner.listView.b(PullToRefreshBase.Mode.PULL_FROM_START);
		}
	}

}
