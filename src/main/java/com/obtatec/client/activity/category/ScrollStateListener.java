/*
 * Adds two fragment hooks to the inherited load-more scroll listener. Each callback runs the
 * inherited logic first. Then each scroll lets the fragment update its back-to-top button, and
 * each state change records whether the grid is moving, which scrollToTop reads later.
 */
package com.obtatec.client.activity.category;

import android.content.Context;
import android.widget.AbsListView;

import com.obtatec.client.view.widget.LoadMoreListener;
import com.obtatec.client.view.widget.LoadMoreScrollListener;

class ScrollStateListener extends LoadMoreScrollListener {
    final SubCategoryFragment fragment;

    /**
     * Creates a new listener
     *
     * @param fragment
            The fragment whose grid is scrolled
     * @param context
            The context
     * @param listener
            The listener that should receive callbacks.
     */
    ScrollStateListener(final SubCategoryFragment fragment, final Context context,
            final LoadMoreListener listener) {
        super(context, listener);
        this.fragment = fragment;
    }

    @Override
    public void onScroll(final AbsListView view,
            final int firstVisibleItem, final int visibleItemCount,
            final int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount,
                totalItemCount);
        // Runs on every scroll callback, which is why updateBackToTopVisibility skips
        // setVisibility when the button already matches.
        fragment.updateBackToTopVisibility(view);
    }

    @Override
    public void onScrollStateChanged(final AbsListView view,
            final int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        fragment.updateScrollingState(scrollState);
    }
}
