/*
 * Drives paging from the grid's pull gestures through the activity's shared loading, currentPage,
 * hasNextPage and categoryId fields, so its requests use the same key and category as the
 * activity's own. A pull-up changes the grid's mode to stop further pulls, and
 * RefreshResetRunnable sets it back to BOTH after the next response or error.
 */
package com.obtatec.client.activity.bargainprice;

import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.obtatec.client.R;
import com.obtatec.client.business.util.LogUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * Pull handler for the grid. onPullDownToRefresh() reloads page 1 and onPullUpToRefresh() loads the next page, and both are skipped
 * while a request is running.
 */
final class GridPullRefreshListener implements OnRefreshListener2<GridView> {
    private static final String TAG = "BargainPriceActivity";
    final BargainPriceActivity activity;
    GridPullRefreshListener(BargainPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
      LogUtil.log(TAG, LogUtil.getThreadName());
      if (!activity.loading) {
        activity.currentPage = 1;
        activity.loading = true;
        activity.requester.requestBargainPriceList(activity, "bargain_price_list", activity.currentPage, 12, activity.categoryId);
      }
    }
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
      LogUtil.log(TAG, LogUtil.getThreadName());
      if (!activity.loading) {
        // The pull footer closes at once; the activity's progress bar shows the progress of the
        // next page instead.
        activity.pullToRefreshGrid.onRefreshComplete();
        LogUtil.log(TAG, LogUtil.getThreadName() + "isHasNextPage = " + activity.hasNextPage);
        if (activity.hasNextPage) {
          activity.mProgressBar.setVisibility(View.VISIBLE);
          activity.pullToRefreshGrid.setMode(Mode.DISABLED);
          activity.loading = true;
          activity.requester.requestBargainPriceList(activity, "bargain_price_list", activity.currentPage + 1, 12, activity.categoryId);
        } else {
          // With no further page, only pull-down stays enabled until a later response restores
          // BOTH.
          activity.pullToRefreshGrid.setMode(Mode.PULL_FROM_START);
          Toast.makeText(activity, R.string.no_more_data, Toast.LENGTH_SHORT).show();
        }
      }
    }
}
