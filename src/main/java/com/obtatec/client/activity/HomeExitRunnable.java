/*
 * Sends the activity's task to the background, then finishes the activity.
 */
package com.obtatec.client.activity;

class HomeExitRunnable implements Runnable {

	final GnHomeActivity activity;
	
	HomeExitRunnable(final GnHomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.moveTaskToBack(true);
		activity.finish();
	}

}
