/*
 * Passes the pull-to-refresh list's two gestures on to FaqListFragment, so the fragment keeps all
 * paging state itself.
 */
package com.obtatec.client.activity.question;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * onPullDownToRefresh reloads from page 1 on pull-down, and onPullUpToRefresh loads the next page on pull-up.
 */
class PullRefreshListener implements OnRefreshListener2<ListView> {
    final FaqListFragment fragment;

    PullRefreshListener(FaqListFragment faqListFragment) {
        this.fragment = faqListFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        this.fragment.onPullDownRefresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // The fragment requests another page only when its last response reported one; otherwise
        // it just ends the refresh.
        this.fragment.pullUpToRefresh();
    }
}
