/*
 * Delayed launcher posted by AdManager: it starts the held intent from the held activity, but only
 * if that activity is not finishing when the task runs.
 */
package com.obtatec.sdk.ad.banner.view;

import android.app.Activity;
import android.content.Intent;

final class DelayedStartRunnable implements Runnable {
	final Activity activity;
	final Intent intent;

	DelayedStartRunnable(Activity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public void run() {
		if (!activity.isFinishing()) {
			activity.startActivity(intent);
		}
	}
}
