/*
 * Scroll listener that asks its LoadMoreListener for more rows when scrolling stops at the last
 * item, unless that position already triggered a request.
 */
package com.obtatec.client.view.widget;

import android.content.Context;
import android.widget.AbsListView;

import com.obtatec.framework.operation.transfer.RequestUtils;

/**
 * 滑动到底部加载更多的监听类
 */
public class LoadMoreScrollListener implements AbsListView.OnScrollListener {
	public int lastRequestedPosition = 0;

	LoadMoreListener callback;

	private Context mContext;

	public LoadMoreScrollListener(Context context, LoadMoreListener callback) {
		this.callback = callback;
		mContext = context;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		/*
		 * 记录上次触发加载时最后一个可见条目的位置（position），避免在同一位置重复加载。
		 */
		if (scrollState == SCROLL_STATE_IDLE) {
			int lastVisiblePosition = view.getLastVisiblePosition();
			int totalCount = view.getCount();
			// With 20 rows, stopping at position 19 triggers once and records 19; stopping there
			// again does nothing until new rows move the last index, e.g. to 29.
			if (lastVisiblePosition == totalCount - 1 && lastVisiblePosition != lastRequestedPosition) {
				if (!RequestUtils.isNetworkAvailable(mContext)) {
					// Without network the position is not recorded, so the next stop at the bottom
					// retries.
					callback.showFailTextView();
				} else {
					callback.hideNoMoreTextview();
					lastRequestedPosition = view.getLastVisiblePosition();
					callback.pullUpToRefresh();
				}
			}
		}
	}

	/*
	 * 重置记录的位置，使监听器回到初始状态
	 */
	public void initData() {
		lastRequestedPosition = 0;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {

	}

}
