/*
 * Ends a pull-to-refresh cycle on the FAQ list and enables pull-up loading only when the list
 * holds more rows than the visible span.
 */
package com.obtatec.client.activity.question;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ListLoadMoreRunnable implements Runnable {

	final FaqListFragment mOwner;

	ListLoadMoreRunnable(FaqListFragment owner) {
		mOwner = owner;
	}

	@Override
	public void run() {
		mOwner.listView.onRefreshComplete();
		int top = ((ListView) mOwner.listView.getRefreshableView()).getLastVisiblePosition()
				- ((ListView) mOwner.listView.getRefreshableView()).getFirstVisiblePosition();
		// Example: 22 rows with positions 0 to 9 visible gives 20 > 9, so both directions; 8 rows
		// showing 0 to 7 gives 6 > 7, false.
		if (((ListView) mOwner.listView.getRefreshableView()).getCount() - 2 > top) {

			mOwner.listView.setMode(PullToRefreshBase.Mode.BOTH);
		} else {
			mOwner.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
	}

}
