/*
 * Ends the list's refresh animation and limits the list to pull-down, so pull-up paging no longer
 * triggers once the last page is reached.
 */
package com.obtatec.client.activity.question;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class StopRefreshTask implements Runnable {
    final FaqListFragment fragment;

    StopRefreshTask(FaqListFragment faqListFragment) {
        this.fragment = faqListFragment;
    }

    @Override
    public void run() {
        this.fragment.listView.onRefreshComplete();
        this.fragment.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }
}
