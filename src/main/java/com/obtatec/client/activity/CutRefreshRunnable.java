package com.obtatec.client.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

class CutRefreshRunnable implements Runnable {
	
	final GNCutActivity activity;
	
	CutRefreshRunnable(final GNCutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshListView.onRefreshComplete();
		// After onRefreshComplete, only pull-down refresh is allowed and pull-up is switched off.
		activity.refreshListView.setMode(Mode.PULL_FROM_START);
	}

}
