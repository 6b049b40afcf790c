/*
 * Keeps the holder's hidden text view on screen only while an animation plays: it becomes visible
 * when the animation starts and is set to GONE, taking no layout space, when it ends.
 */
package com.obtatec.client.view.adapter;

import android.view.View;
import android.view.animation.Animation;

class AnimationVisibilityListener implements Animation.AnimationListener {
	final QuestionDetailAdapter adapter;
	final DetailViewHolder holder;

	AnimationVisibilityListener(QuestionDetailAdapter adapter,
			DetailViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	public void onAnimationStart(Animation animation) {
		holder.hiddenView.setVisibility(View.VISIBLE);
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		holder.hiddenView.setVisibility(View.GONE);
	}
}
