/*
 * Scroll listener for the news grid that hides the back-to-top button while the first visible item
 * is item 0 and shows it otherwise.
 */
package com.obtatec.client.activity.news;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.obtatec.client.view.widget.LoadMoreListener;
import com.obtatec.client.view.widget.LoadMoreScrollListener;

class NewsScrollListener extends LoadMoreScrollListener {
	final NewsFragment fragment;

	NewsScrollListener(NewsFragment newsFragment, Context context, LoadMoreListener listener) {
		super(context, listener);
		fragment = newsFragment;
	}

	/**
	 * Overrides onScroll without calling super, so the base class's onScroll logic does not run
	 * for this grid.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		int visibility = (firstVisibleItem == 0) ? View.GONE : View.VISIBLE;
		fragment.backToTopButton.setVisibility(visibility);
	}
}
