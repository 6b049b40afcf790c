/*
 * Selects the message tab by its view id when run.
 */
package com.obtatec.client.activity;

import com.obtatec.client.R;

class HomeToastRunnable implements Runnable {

	final GnHomeActivity activity;
	
	HomeToastRunnable(final GnHomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.selectViewById(R.id.home_tab_message);
	}

}
