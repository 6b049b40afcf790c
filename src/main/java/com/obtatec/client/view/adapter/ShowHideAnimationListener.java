/*
 * Shows the owning row's added hint while the add animation runs and hides it when the animation
 * ends. On start it also puts the row in the added state, showing delete and hiding add.
 */
package com.obtatec.client.view.adapter;

import android.view.View;
import android.view.animation.Animation;

class ShowHideAnimationListener implements Animation.AnimationListener {
    final AddPlatformClickListener owner;

    ShowHideAnimationListener(AddPlatformClickListener addPlatformClickListener) {
        owner = addPlatformClickListener;
    }

    public void onAnimationEnd(Animation animation) {
        owner.hideAnimatedView();
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
        owner.showAnimatedView();
        owner.viewHolder.deleteButton.setVisibility(View.VISIBLE);
        owner.viewHolder.addButton.setVisibility(View.GONE);
    }
}
