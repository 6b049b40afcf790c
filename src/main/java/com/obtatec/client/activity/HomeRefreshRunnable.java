/*
 * Calls the activity's refreshPage each time it is run.
 */
package com.obtatec.client.activity;

class HomeRefreshRunnable implements Runnable {
	
	final GnHomeActivity activity;
	
	HomeRefreshRunnable(final GnHomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.refreshPage();
	}
}
