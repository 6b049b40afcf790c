/*
 * Clears the activity's isExitPending flag, ending the pending-exit state.
 */
package com.obtatec.client.activity;

class HomeResetFlagRunnable implements Runnable {

	final GnHomeActivity activity;
	
	HomeResetFlagRunnable(final GnHomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.isExitPending = false;		
	}

}
