/*
 * A ListView owned by a PullToRefreshListView that hands empty-view calls to the wrapper, adds the
 * wrapper's footer container before the first adapter, and catches IndexOutOfBoundsException
 * thrown while drawing or dispatching touches.
 */
package com.obtatec.client.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;

public class InnerListView extends ListView implements EmptyViewMethodAccessor {
    final PullToRefreshListView pullView;
    private boolean footerAdded = false;

    public InnerListView(final PullToRefreshListView pullView, Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pullView = pullView;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // An IndexOutOfBoundsException while drawing children is printed and dropped instead of
        // crashing, so that frame may be left partly drawn.
        try {
            super.dispatchDraw(canvas);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            return super.dispatchTouchEvent(ev);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        // Reached only after a caught exception, and reports the event as unhandled.
        return false;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added only once, before the adapter is attached
        if (pullView.footerContainer != null && !footerAdded) {
            // Passing false for isSelectable keeps the footer from acting as a clickable item, and
            // footerAdded stops later setAdapter calls from adding it twice.
            addFooterView(pullView.footerContainer, null, false);
            footerAdded = true;
        }
        super.setAdapter(adapter);
    }

    @Override
    public void setEmptyView(View emptyView) {
        pullView.setEmptyView(emptyView);
    }

    @Override
    public void setEmptyViewInternal(View emptyView) {
        super.setEmptyView(emptyView);
    }
}
