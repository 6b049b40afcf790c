package com.obtatec.client.view.widget;

import android.app.Activity;
import android.widget.AbsListView;

import com.obtatec.framework.operation.transfer.RequestUtils;

/**
 * Scroll listener for paged lists: when scrolling stops on the last row, the view loads the next
 * page (or shows the failure footer when there is no network). A row is asked for only once until
 * lastVisiblePosition is reset.
 */
public class PageScrollListener implements AbsListView.OnScrollListener {
    private final Activity activity;
    private final PullUpLoadView loadView;
    public int lastVisiblePosition = 0;

    public PageScrollListener(Activity activity, PullUpLoadView loadView) {
        this.activity = activity;
        this.loadView = loadView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState != SCROLL_STATE_IDLE) {
            return;
        }
        int last = view.getLastVisiblePosition();
        if (last == view.getCount() - 1 && last != lastVisiblePosition) {
            lastVisiblePosition = last;
            if (RequestUtils.isNetworkAvailable(activity)) {
                loadView.hideNoMoreTextview();
                loadView.pullUpToRefresh();
            } else {
                loadView.showFailTextView();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
