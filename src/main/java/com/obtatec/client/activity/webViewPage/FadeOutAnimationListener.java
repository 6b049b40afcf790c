/*
 * Shows a view while an animation runs and hides it with GONE, so it stops taking layout space,
 * when the animation ends; the finished animation is detached from the view before it is hidden.
 */
package com.obtatec.client.activity.webViewPage;

import android.view.View;
import android.view.animation.Animation;

class FadeOutAnimationListener implements Animation.AnimationListener {

	final BaseWebViewActivity activity;
	final View view;

	FadeOutAnimationListener(BaseWebViewActivity baseWebViewActivity,
			View view) {
		this.activity = baseWebViewActivity;
		this.view = view;
	}

	public void onAnimationStart(Animation animation) {
		this.view.setVisibility(View.VISIBLE);
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		this.view.clearAnimation();
		this.view.setVisibility(View.GONE);
	}
}
