/*
 * A GridView owned by a PullToRefreshGridView: setEmptyView calls go to that wrapper, and
 * setEmptyViewInternal gives the wrapper a way back to GridView's own empty-view handling.
 */
package com.obtatec.client.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;

class InnerGridView extends GridView implements EmptyViewMethodAccessor {
    final PullToRefreshGridView pullView;

    public InnerGridView(PullToRefreshGridView pullView, Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pullView = pullView;
    }

    @Override
    public void setEmptyView(View emptyView) {
        // Calling super here instead would bypass the wrapper.
        pullView.setEmptyView(emptyView);
    }

    @Override
    public void setEmptyViewInternal(View emptyView) {
        super.setEmptyView(emptyView);
    }
}
