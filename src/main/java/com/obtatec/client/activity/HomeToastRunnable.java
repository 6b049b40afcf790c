package com.obtatec.client.activity;

class HomeToastRunnable implements Runnable {

	final GnHomeActivity activity;
	
	HomeToastRunnable(final GnHomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// Selects a view by a fixed resource id when run.
		activity.selectViewById(2131296957);
	}

}
