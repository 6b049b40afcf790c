/*
 * Posted by resetPullRefresh one second after each response or error; closes the pull indicator
 * and undoes the DISABLED or PULL_FROM_START mode set on pull-up.
 */
package com.obtatec.client.activity.bargainprice;

import com.obtatec.client.business.util.LogUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

final class RefreshResetRunnable implements Runnable {
    private static final String TAG = "BargainPriceActivity";

    final BargainPriceActivity activity;

    RefreshResetRunnable(BargainPriceActivity activty) {
        this.activity = activty;
    }

    @Override
    public void run() {
      LogUtil.log(TAG, LogUtil.getThreadName());
      activity.pullToRefreshGrid.onRefreshComplete();
      activity.pullToRefreshGrid.setMode(Mode.BOTH);
    }
}
