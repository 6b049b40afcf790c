/*
 * Scroll listener for an AbstractBaseList. It shows that list's back-to-top view only after the
 * first row has scrolled out of view.
 */
package com.obtatec.client.view.shoppingmall;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.obtatec.client.view.widget.LoadMoreListener;
import com.obtatec.client.view.widget.LoadMoreScrollListener;

class ListScrollListener extends LoadMoreScrollListener {

    /**
     * The list whose mBackTopView is shown or hidden on every scroll callback.
     */
    final AbstractBaseList listView;

    ListScrollListener(AbstractBaseList listView, Context context, LoadMoreListener listener) {
        super(context, listener);
        this.listView = listView;
    }

    // Hides the back-to-top view while the first item is visible.
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, firstVisibleItem 0 hides the view, and 1 or more shows it. The view changes
        // state as soon as the top row leaves the screen.
        int visible = (firstVisibleItem == 0) ? View.GONE : View.VISIBLE;
        listView.mBackTopView.setVisibility(visible);
    }
}
