/*
 * GNWebView subclass inside a PullToRefreshWebView that forwards each over-scroll to
 * OverscrollHelper with a fixed mode and factor and a scroll range computed from the scaled page
 * height. It also keeps configuration changes from throwing.
 */
package com.obtatec.client.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.OverscrollHelper;

@TargetApi(9)
final class PullWebView extends GNWebView {
    /**
     * Both constants are only passed through to OverscrollHelper.
     */
    final static int OVERSCROLL_MODE = 2;
    final static float OVERSCROLL_FACTOR = 1.5f;
    final PullToRefreshWebView pullView;

    public PullWebView(PullToRefreshWebView pullView, Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pullView = pullView;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
            int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

        final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);

        OverscrollHelper.overScrollBy(pullView, deltaX, scrollX, deltaY, scrollY, getScrollRange(),
                OVERSCROLL_MODE, OVERSCROLL_FACTOR, isTouchEvent);

        return returnValue;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        try {
            // Any exception from the superclass is printed and dropped.
            super.onConfigurationChanged(newConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int getScrollRange() {
        float mContentHeight = pullView.refreshableView.getContentHeight();
        // Content height is multiplied by the zoom scale and floored. For example, height 1000 at
        // scale 1.5 gives 1500, and in an 800 px view without padding the range is 700.
        mContentHeight = (float) Math.floor(mContentHeight * pullView.refreshableView.getScale());
        int scrollRange = (int)Math.max(0, mContentHeight - (getHeight() - getPaddingBottom() - getPaddingTop()));
        return scrollRange;
    }
}
