/*
 * Smoothly centres a tab inside its TabPageIndicator, then clears the indicator's pending
 * selector.
 */
package com.obtatec.client.view.widget;

import android.view.View;

class ScrollToTabRunnable implements Runnable {
    final TabPageIndicator tabIndicator;
    final View tabView;

    ScrollToTabRunnable(TabPageIndicator tabIndicator, View tabView) {
        this.tabIndicator = tabIndicator;
        this.tabView = tabView;
    }

    @Override
    public void run() {
        // For a tab at left 400 with width 100 in a 300 px indicator: 400 - (300 - 100) / 2 = 300.
        final int scrollPos = tabView.getLeft() - (tabIndicator.getWidth() - tabView.getWidth()) / 2;
        tabIndicator.smoothScrollTo(scrollPos, 0);
        tabIndicator.mTabSelector = null;
    }
}
