/*
 * Runnable that plays the stored page's entry animation on the stored view, letting animateDelayed
 * start it after a delay.
 */
package com.obtatec.client.activity.welcome;

import android.view.View;

class PageAnimationTask implements Runnable {
    final WelcomePageFragment page;
    final View view;

    PageAnimationTask(WelcomePageFragment page, View view) {
        this.page = page;
        this.view = view;
    }

    @Override
    public void run() {
        this.page.playEntryAnimation(this.view);
    }
}
