/*
 * List scroll listener tied to a RecommendGoodsLayout; both callbacks have empty bodies, so it
 * receives scroll events without acting on them.
 */
package com.obtatec.client.view.widget;

import android.widget.AbsListView;

class RecommendGoodsScrollListener implements AbsListView.OnScrollListener {
    final RecommendGoodsLayout layout;

    RecommendGoodsScrollListener(RecommendGoodsLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

}
