package com.obtatec.client.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.obtatec.client.business.util.LogUtil;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.AnimationStyle;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Orientation;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.handmark.pulltorefresh.library.LoadingLayoutProxy;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

/**
 * 支持 下拉刷新和加载更多的ListView
 * 
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase {

    /**
     * Read from attribute index 14 with a default of true. When it is false, onRefreshing and onReset defer
     * to the superclass and createLoadingLayoutProxy adds nothing.
     */
    private boolean hasLoadingLayouts;

    private LoadingLayout footerLoadingView;
    private LoadingLayout headerLoadingView;

    FrameLayout footerContainer;

    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        return createListView(context, attrs);
    }

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshListView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshListView(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected void onRefreshing(boolean doScroll) {
        ListAdapter adapter = ((ListView) refreshableView).getAdapter();
        // The superclass handles this alone when there are no loading layouts, when isShowViewWhileRefreshing() is false,
        // or when the adapter is null or empty. Otherwise super.onRefreshing runs with false, and the scroll
        // below is done here instead.
        if (!hasLoadingLayouts || !isShowViewWhileRefreshing() || adapter == null || adapter.isEmpty()) {
            super.onRefreshing(doScroll);
            return;
        }

        super.onRefreshing(false);

        // originalLoadingLayout comes from getFooterLayout() or getHeaderLayout(). listViewLoadingLayout is the matching
        // view inside the list, and the opposite one belongs to the other end.
        final LoadingLayout originalLoadingLayout, listViewLoadingLayout, oppositeListViewLoadingLayout;
        final int selection, scrollToY;

        switch (getCurrentMode()) {
        // MANUAL_REFRESH_ONLY takes the footer side, the same as PULL_FROM_END.
        case MANUAL_REFRESH_ONLY:
        case PULL_FROM_END:
            originalLoadingLayout = getFooterLayout();
            listViewLoadingLayout = footerLoadingView;
            oppositeListViewLoadingLayout = headerLoadingView;
            selection = ((ListView) refreshableView).getCount() - 1;
            scrollToY = getScrollY() - getFooterSize();
            break;
        case PULL_FROM_START:
        default:
            originalLoadingLayout = getHeaderLayout();
            listViewLoadingLayout = headerLoadingView;
            oppositeListViewLoadingLayout = footerLoadingView;
            selection = 0;
            scrollToY = getScrollY() + getHeaderSize();
            break;
        }

        originalLoadingLayout.reset();
        originalLoadingLayout.hideAllViews();
        // Hide the ListView Loading Layout at the other end
        oppositeListViewLoadingLayout.setVisibility(View.GONE);

        // Now show the ListView Loading Layout
        listViewLoadingLayout.setVisibility(View.VISIBLE);
        listViewLoadingLayout.refreshing();

        // Scroll to show the ListView Loading Layout if we're not showing the Refreshing view
        LogUtil.logd("PullToRefreshListView", LogUtil.getThreadName() + " doScroll = " + doScroll + " scrollToY = " + scrollToY);
        // setSelection runs between setHeaderScroll and smoothScrollTo. The footer side uses the last row and the
        // header side uses row 0.
        if (doScroll) {
        	disableLoadingLayoutVisibilityChanges();
            setHeaderScroll(scrollToY);
            ((ListView) refreshableView).setSelection(selection);
            smoothScrollTo(0);
        }
    	
    }

    @Override
    protected void onReset() {
        if (!hasLoadingLayouts) {
            super.onReset();
            return;
        }

        final LoadingLayout originalLoadingLayout, listViewLoadingLayout;
        final int scrollToHeight, selection;
        final boolean scrollLvToEdge;

        switch (getCurrentMode()) {
        case MANUAL_REFRESH_ONLY:
        case PULL_FROM_END:
            originalLoadingLayout = getFooterLayout();
            listViewLoadingLayout = footerLoadingView;
            selection = ((ListView) refreshableView).getCount() - 1;
            scrollToHeight = getFooterSize();
            // The edge test allows one row of slack. With 20 rows the selection is 19, and a last
            // visible position of 18 still counts.
            scrollLvToEdge = Math.abs(((ListView) refreshableView).getLastVisiblePosition() - selection) <= 1;
            break;
        case PULL_FROM_START:
        default:
            originalLoadingLayout = getHeaderLayout();
            listViewLoadingLayout = headerLoadingView;
            scrollToHeight = -getHeaderSize();
            selection = 0;
            scrollLvToEdge = Math.abs(((ListView) refreshableView).getFirstVisiblePosition() - selection) <= 1;
            break;
        }

        // If the ListView Loading Layout is currently visible, we need to reset it
        if (listViewLoadingLayout.getVisibility() == View.VISIBLE) {

            // Set the Original Loading Layout back to visible
        	originalLoadingLayout.showInvisibleViews();

            // Hide the ListView Loading Layout
            listViewLoadingLayout.setVisibility(View.GONE);
            
            // If the ListView hasn't been scrolled and we have pulled to
            // refresh, then we want to adjust the scroll so that the headers
            // are hidden
            if (scrollLvToEdge && getState() != State.MANUAL_REFRESHING) {
                ((ListView) refreshableView).setSelection(selection);
                setHeaderScroll(scrollToHeight);
            }
        }

        // Finally, call up to super
        super.onReset();
    }

    @Override
    protected LoadingLayoutProxy createLoadingLayoutProxy(boolean headerV, boolean footerV) {
        // The list's own loading views are added only when they are enabled and the mode from getMode()
        // shows that side.
        LoadingLayoutProxy addon = super.createLoadingLayoutProxy(headerV, footerV);

        if (hasLoadingLayouts) {
            Mode mode = getMode();
            if (headerV && mode.showHeaderLoadingLayout()) {
                addon.addLayout(headerLoadingView);
            }
            if (footerV && mode.showFooterLoadingLayout()) {
                addon.addLayout(footerLoadingView);
            }
        }

        return addon;
    }

    protected ListView createInnerListView(Context context, AttributeSet attrs) {
    	ListView lv;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            lv = new PullListViewWithOverScroll(this, context, attrs);
        } else {
            lv = new InnerListView(this, context, attrs);
        }
        return lv;
    }

    protected ListView createListView(Context context, AttributeSet attrs) {
        final ListView lv;
        lv = createInnerListView(context, attrs);
        // android.R.id.list is the id ListActivity and ListFragment look up.
        lv.setId(android.R.id.list);
        return lv;
    }

    @Override
    protected void handleStyledAttributes(TypedArray typedArray) {
        super.handleStyledAttributes(typedArray);

        // This casts refreshableView to ListView, so refreshableView must already be one when this runs.
        hasLoadingLayouts = typedArray.getBoolean(14, true);
        if (hasLoadingLayouts) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);

            // Create Loading Views ready for use later
            FrameLayout frame = new FrameLayout(getContext());
            // Both loading views start GONE and share one LayoutParams. The header frame is added
            // as a non-selectable header, and this method does not add footerContainer to the
            // list.
            headerLoadingView = createLoadingLayout(getContext(), Mode.PULL_FROM_START, typedArray);
            headerLoadingView.setVisibility(View.GONE);
            frame.addView(headerLoadingView, lp);
            ((ListView) refreshableView).addHeaderView(frame, null, false);

            footerContainer = new FrameLayout(getContext());
            footerLoadingView = createLoadingLayout(getContext(), Mode.PULL_FROM_END, typedArray);
            footerLoadingView.setVisibility(View.GONE);
            footerContainer.addView(footerLoadingView, lp);

            // If the value for Scrolling While Refreshing hasn't been
            // explicitly set via XML, enable Scrolling While Refreshing.
            if (!typedArray.hasValue(13)) {
                setScrollingWhileRefreshingEnabled(true);
            }
        }
    }

}
