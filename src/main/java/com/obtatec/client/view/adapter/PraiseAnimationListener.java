/*
 * Shows a row's praise animation view while its animation runs and hides it again when the
 * animation ends. The view is reached through the holder of the PraiseClickListener that started
 * the animation.
 */
package com.obtatec.client.view.adapter;

import android.view.View;
import android.view.animation.Animation;

class PraiseAnimationListener implements Animation.AnimationListener {
    final PraiseClickListener clickListener;

    PraiseAnimationListener(PraiseClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        clickListener.holder.praiseAnim.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        clickListener.holder.praiseAnim.setVisibility(View.VISIBLE);
    }
}
