/*
 * Ties the "added" hint animation to the row's buttons. When the animation starts, the hint and
 * the remove button appear and the add button hides, and when the animation ends the hint hides
 * again.
 */
package com.obtatec.client.activity.attention;

import android.view.View;
import android.view.animation.Animation;

class AddAnimationListener implements Animation.AnimationListener {
    final AddClickListener owner;
    AddAnimationListener(AddClickListener owner) {
        this.owner = owner;
    }
    
    @Override
    public void onAnimationStart(Animation animation) {
        owner.showAddedHint();
        owner.holder.removeButton.setVisibility(View.VISIBLE);
        owner.holder.addButton.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.hideAddedHint();
    }

    @Override
    public void onAnimationRepeat(Animation animation) { }
}
