/*
 * GridView for PullToRefreshGridView that lets the grid process each over-scroll normally. It then
 * passes the deltas and scroll positions to OverscrollHelper so the wrapper can respond at the
 * edges, and returns the grid's own result unchanged.
 */
package com.obtatec.client.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.OverscrollHelper;

@TargetApi(9)
final class PullGridViewWithOverScroll extends InnerGridView {
    final PullToRefreshGridView pullView;

    public PullGridViewWithOverScroll(PullToRefreshGridView pullView, Context context, AttributeSet attrs) {
        super(pullView, context, attrs);
        this.pullView = pullView;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
            int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

        final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);

        // Runs after super so the grid has already applied the scroll.
        OverscrollHelper.overScrollBy(pullView, deltaX, scrollX, deltaY, scrollY, isTouchEvent);

        return returnValue;
    }
}
