/*
 * Makes the browse-history title bar's right button visible when run; the title bar and its button
 * must already exist.
 */
package com.obtatec.client.activity.history;

import android.view.View;

class ShowTitleBarRunnable implements Runnable {
    
    final GnBrowseHistoryActivity activity;

    ShowTitleBarRunnable(GnBrowseHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.titleBar.getRightButton().setVisibility(View.VISIBLE);
    }
}
