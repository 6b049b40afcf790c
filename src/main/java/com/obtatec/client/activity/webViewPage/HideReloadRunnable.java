/*
 * Hides the reload indicator; ReloadUrlRunnable posts it to run 15 seconds after starting a
 * reload.
 */
package com.obtatec.client.activity.webViewPage;

import android.view.View;

class HideReloadRunnable implements Runnable {

	final ReloadUrlRunnable owner;

	HideReloadRunnable(ReloadUrlRunnable reloadUrlRunnable) {
		this.owner = reloadUrlRunnable;
	}

	public void run() {
		this.owner.activity.reloadView.setVisibility(View.GONE);
	}
}
