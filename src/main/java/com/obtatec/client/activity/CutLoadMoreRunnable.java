/*
 * Ends the refresh animation after more rows load, then picks the list's gesture mode from how
 * many rows are on screen.
 */
package com.obtatec.client.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

class CutLoadMoreRunnable implements Runnable {
	
	final GNCutActivity activity;
	
	CutLoadMoreRunnable(final GNCutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshListView.onRefreshComplete();
		// This is the visible row count minus one. For example, first 0 and last 7 give 7; with
		// getCount 12, 10 > 7, so the mode becomes BOTH.
		final int visiable = ((ListView) activity.refreshListView.getRefreshableView()).getLastVisiblePosition() - ((ListView) activity.refreshListView.getRefreshableView()).getFirstVisiblePosition();
		// allow pulling up only when the list does not fit on one screen
		if (((ListView) activity.refreshListView.getRefreshableView()).getCount() - 2 > visiable)
			activity.refreshListView.setMode(Mode.BOTH);
		else
			activity.refreshListView.setMode(Mode.PULL_FROM_START);
	}

}
