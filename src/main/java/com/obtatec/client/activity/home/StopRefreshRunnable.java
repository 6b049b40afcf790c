/*
 * Stops the refresh spinner, then schedules ReloadRunnable after RELOAD_DELAY_MS.
 */
package com.obtatec.client.activity.home;

class StopRefreshRunnable implements Runnable {

	final HomeFragment home;

	StopRefreshRunnable(HomeFragment home) {
		this.home = home;
	}

	@Override
	public void run() {
		home.swipeRefreshLayout.setRefreshing(false);
		home.scheduleReload();
	}

}
