/*
 * Drives the counter badge around an animation: the badge is shown with a fresh counter value as
 * the animation starts, and the activity's hide task is queued five seconds after it ends.
 */
package com.obtatec.client.activity.webViewPage;

import android.view.View;
import android.view.animation.Animation;

class CounterAnimationListener implements Animation.AnimationListener {

	final BaseWebViewActivity activity;

	CounterAnimationListener(BaseWebViewActivity baseWebViewActivity) {
		this.activity = baseWebViewActivity;
	}

	public void onAnimationStart(Animation animation) {
		this.activity.counterView.setVisibility(View.VISIBLE);
		this.activity.counterView.setText(String.valueOf(this.activity
				.getCounterValue()));
		// Cancels a hide task queued by an earlier run, so it cannot hide the badge during this
		// animation.
		this.activity.counterView.removeCallbacks(this.activity.hideCounterTask);
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		this.activity.counterView.postDelayed(this.activity.hideCounterTask,
				5000);
	}
}
