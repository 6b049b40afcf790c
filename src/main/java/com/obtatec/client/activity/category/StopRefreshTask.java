/*
 * Runnable posted by scheduleStopRefresh; it stops the swipe-refresh spinner, then queues
 * ReloadTask to run after a further delay.
 */
package com.obtatec.client.activity.category;

class StopRefreshTask implements Runnable {
    final SubCategoryFragment fragment;

    StopRefreshTask(final SubCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.swipeRefreshLayout.setRefreshing(false);
        fragment.scheduleReload();
    }
}
