/*
 * ScrollView tied to a PullToRefreshScrollViewOnchange that passes each scroll position change,
 * with this view and both old and new offsets, to one optional ScrollListener.
 */
package com.obtatec.client.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollViewWithListener extends ScrollView {
    final PullToRefreshScrollViewOnchange pullView;
    private ScrollListener scrollListener = null;

    public ScrollViewWithListener(PullToRefreshScrollViewOnchange pullView, Context context) {
        super(context);
        this.pullView = pullView;
    }

    public ScrollViewWithListener(PullToRefreshScrollViewOnchange pullView, Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.pullView = pullView;
    }

    public ScrollViewWithListener(PullToRefreshScrollViewOnchange pullView, Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pullView = pullView;
    }

    public void setOnScrollListener(ScrollListener mScrollListener) {
        // Only one listener is kept; a new call replaces it, and null turns reporting off.
        scrollListener = mScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The listener runs after super, so the ScrollView has already updated its state.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
