/*
 * Loads recommended goods when the scroll view is scrolled down to the bottom.
 */
package com.obtatec.client.activity.home;

import android.view.View;

import com.obtatec.client.business.core.ConfigManager;
import com.obtatec.client.view.widget.ObservableScrollView;
import com.obtatec.client.view.widget.OnScrollChangedListener;

class ScrollLoadListener implements OnScrollChangedListener {

	final HomeFragment home;

	ScrollLoadListener(HomeFragment home) {
		this.home = home;
	}

	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldl, int oldt) {
		if (t > oldt) {
			View view = scrollView.getChildAt(scrollView.getChildCount() - 1);
			// How far the last child's bottom lies below the visible area: bottom 2000, height 800
			// and scrollY 1200 give 0, which counts as reached.
			int diff = (view.getBottom() - (scrollView.getHeight() + scrollView.getScrollY()));
			if (diff <= 0) {
				// Loads only after loadData or onRefresh set a flag, and only when the
				// recommended-goods config is non-zero.
				if (home.canLoadMore || home.pendingRefresh) {
					if (ConfigManager.getShowIndexRecgoods(home.getContext2()) != 0) {
						home.loadMoreGoods();
					}
				}
			}
		}

	}
}
