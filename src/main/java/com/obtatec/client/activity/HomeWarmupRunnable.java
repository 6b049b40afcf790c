/*
 * Starts location lookup through LocationHelper when run.
 */
package com.obtatec.client.activity;

import com.obtatec.client.business.util.LocationHelper;

class HomeWarmupRunnable implements Runnable {
	
	final GnHomeActivity activity;
	
	HomeWarmupRunnable(final GnHomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		LocationHelper.startLocating();
	}

}
