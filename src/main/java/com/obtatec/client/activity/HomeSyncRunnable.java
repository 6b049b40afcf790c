/*
 * Runs the activity's deferred task and then clears the launcher badge. It writes 0 only when the
 * stored count is not already 0.
 */
package com.obtatec.client.activity;

import com.obtatec.client.business.core.LauncherBadgeManager;

class HomeSyncRunnable implements Runnable {

	final GnHomeActivity activity;
	
	HomeSyncRunnable(final GnHomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.runDeferredTask();
		
		// reset the launcher badge count to 0
		if (LauncherBadgeManager.getBadgeCount(activity.getContext2()) != 0) {
			LauncherBadgeManager.setBadgeCount(activity.getContext2(), 0);
		}
	}

}
