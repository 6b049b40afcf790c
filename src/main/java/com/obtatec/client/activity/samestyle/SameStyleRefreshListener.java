/*
 * Passes the pull-to-refresh list's refresh callback on to GNSameStyleActivity. Each pull logs the
 * current thread name and then asks the activity to refresh its data.
 */
package com.obtatec.client.activity.samestyle;

import android.widget.ListView;

import com.obtatec.client.business.util.LogUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** 刷新回调 */
class SameStyleRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final GNSameStyleActivity sameStyleActivity;

    SameStyleRefreshListener(final GNSameStyleActivity sameStyleActivity) {
        this.sameStyleActivity = sameStyleActivity;
    }

    @Override
    public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
        LogUtil.log("GNSameStyleActivity", LogUtil.getThreadName());
        this.sameStyleActivity.refreshData();
    }
}
