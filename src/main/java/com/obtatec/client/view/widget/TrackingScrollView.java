/*
 * ScrollView for a PullToRefreshScrollViewOnchange that does two jobs. After ScrollView's own
 * over-scroll handling it reports deltas, positions and the content scroll range to
 * OverscrollHelper. After each scroll change it notifies one optional ScrollListener with the old
 * and new offsets.
 */
package com.obtatec.client.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.OverscrollHelper;

@TargetApi(9)
public class TrackingScrollView extends ScrollView {
    final PullToRefreshScrollViewOnchange pullView;
    private ScrollListener scrollListener = null;

    public TrackingScrollView(PullToRefreshScrollViewOnchange pullView, Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pullView = pullView;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
            int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

        final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);

        // getScrollRange is evaluated on each call, so it tracks the child's current height.
        OverscrollHelper.overScrollBy(pullView, deltaX, scrollX, deltaY, scrollY, getScrollRange(), isTouchEvent);

        return returnValue;
    }

    private int getScrollRange() {
        int scrollRange = 0;
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            // A 1200 px child in a 1000 px view with no padding gives 200; a shorter child gives
            // 0, as does an empty view.
            scrollRange = Math.max(0, child.getHeight() - (getHeight() - getPaddingBottom() - getPaddingTop()));
        }
        return scrollRange;
    }

    public void setOnScrollListener(ScrollListener mScrollListener) {
        scrollListener = mScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, scroll changes are handled only by ScrollView itself.
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
