package com.obtatec.client.activity.bargainprice;

import android.view.View;
import android.widget.AbsListView;

/**
 * Shows the back-to-top button of the bargain grid once its first item has scrolled away.
 */
final class GridScrollListener implements AbsListView.OnScrollListener {
    final BargainPriceActivity activity;

    GridScrollListener(BargainPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        activity.backToTopButton.setVisibility(firstVisibleItem == 0 ? View.GONE : View.VISIBLE);
    }
}
