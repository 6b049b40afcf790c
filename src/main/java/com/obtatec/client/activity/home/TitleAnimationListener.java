package com.obtatec.client.activity.home;

import android.view.View;
import android.view.animation.Animation;

/**
 * Banner title slide-in of HomeFragment: once the title has slid in it stays for
 * SHOW_MS and is then hidden again.
 */
class TitleAnimationListener implements Animation.AnimationListener {
    private static final long SHOW_MS = 3000;
    final HomeFragment fragment;

    TitleAnimationListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        final View title = fragment.views.titleText;
        title.postDelayed(new Runnable() {
            @Override
            public void run() {
                title.setVisibility(View.GONE);
            }
        }, SHOW_MS);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
