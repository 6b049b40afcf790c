package com.obtatec.client.activity.shopcart;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.obtatec.client.R;

/**
 * Pull-to-refresh wrapper of a GridViewWithHeaderAndFooter: the grid (OverScrollGridView) drives
 * the pull header when dragged past its edge and hands its empty view to this wrapper.
 */
public class PullToRefreshGridViewWithFoot extends PullToRefreshAdapterViewBase<GridViewWithHeaderAndFooter> {

    public PullToRefreshGridViewWithFoot(Context context) {
        super(context);
    }

    public PullToRefreshGridViewWithFoot(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshGridViewWithFoot(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected GridViewWithHeaderAndFooter createRefreshableView(Context context, AttributeSet attrs) {
        GridViewWithHeaderAndFooter gridView = new OverScrollGridView(this, context, attrs);
        // a fixed id lets the grid's state be saved and restored
        gridView.setId(R.id.gv);
        return gridView;
    }
}
