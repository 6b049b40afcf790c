/*
 * Runnable that hides the story page's tip view and does nothing if that view has not been set.
 */
package com.obtatec.client.activity.myfavorites;

import android.view.View;

class HideViewRunnable implements Runnable {
    final StoryDetailActivity activity;

    HideViewRunnable(StoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if(this.activity.tipView != null) {
            this.activity.tipView.setVisibility(View.GONE);
        }

    }
}
