package com.obtatec.client.activity.webViewPage;

import android.widget.Toast;

import com.obtatec.client.R;

class NetworkCheckRunnable implements Runnable {

	final BaseWebViewActivity activity;

	NetworkCheckRunnable(BaseWebViewActivity baseWebViewActivity) {
		this.activity = baseWebViewActivity;
	}

	public void run() {
		// Offline, only a toast shows. Online, an update check starts only while the updater is
		// idle; otherwise nothing happens.
		if (this.activity.isNetworkUnavailable()) {
			Toast.makeText(this.activity, R.string.net_status_error, Toast.LENGTH_SHORT).show();
		} else if (this.activity.updater.idle) {
			this.activity.showLoadingProgress();
			this.activity.updater.resumeUpgradeDialog();
		}
	}
}
