/*
 * After the spinner stops, picks a new progress colour and removes any further queued posts of
 * itself.
 */
package com.obtatec.client.activity.home;

import com.obtatec.client.GNApplication;

class ReloadRunnable implements Runnable {

	final HomeFragment home;

	ReloadRunnable(HomeFragment home) {
		this.home = home;
	}

	@Override
	public void run() {
		home.randomizeProgressColor();
		GNApplication.getMainHandler().removeCallbacks(home.reloadTask);
	}

}
