/*
 * Stops the fragment's swipe-refresh indicator when run by setting refreshing to false.
 */
package com.obtatec.client.activity.news;

class StopRefreshRunnable implements Runnable {
	
	final NewsFragment fragment;
	
	StopRefreshRunnable(NewsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
	    fragment.swipeRefreshLayout.setRefreshing(false);
	}
	
}
