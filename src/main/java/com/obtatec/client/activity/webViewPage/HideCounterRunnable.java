/*
 * Hides the activity's counter view; CounterAnimationListener posts it five seconds after the
 * counter animation ends.
 */
package com.obtatec.client.activity.webViewPage;

import android.view.View;

class HideCounterRunnable implements Runnable {

	final BaseWebViewActivity activity;

	HideCounterRunnable(BaseWebViewActivity baseWebViewActivity) {
		this.activity = baseWebViewActivity;
	}

	public void run() {
		this.activity.counterView.setVisibility(View.GONE);
	}
}
