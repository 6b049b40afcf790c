package com.obtatec.client.activity.webViewPage;

class ReloadOnceRunnable implements Runnable {

	final BaseWebViewActivity activity;

	ReloadOnceRunnable(BaseWebViewActivity baseWebViewActivity) {
		this.activity = baseWebViewActivity;
	}

	public void run() {
		// Load the page only on the first run
		if (!this.activity.reloadDone) {
			// The flag is set before loading, so a load that throws still counts as the one
			// attempt.
			this.activity.reloadDone = true;
			this.activity.loadPage();
		}
	}
}
