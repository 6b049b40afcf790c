/*
 * Scrolls to the activity's current tab, read when run rather than when created.
 */
package com.obtatec.client.activity;

class HomeScrollRunnable implements Runnable {

	final GnHomeActivity activity;
	
	HomeScrollRunnable(final GnHomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.scrollToTab(activity.currentTab);
	}

}
