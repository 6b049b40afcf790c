/*
 * Grid with header and footer rows whose empty view belongs to the enclosing pull-to-refresh
 * control: setEmptyView is redirected to the owner, which can install it on the grid through
 * setEmptyViewInternal.
 */
package com.obtatec.client.activity.shopcart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;

/**
 * 包含HeaderView与FooterView的GridView。<br>
 * 空视图的设置交由外层的下拉刷新控件处理。
 */
class HeaderFooterGridView extends GridViewWithHeaderAndFooter implements EmptyViewMethodAccessor {
	
	final PullToRefreshGridViewWithFoot owner;

	public HeaderFooterGridView(PullToRefreshGridViewWithFoot gridViewWithFoot,
			Context context,
			AttributeSet attrs) {
		super(context, attrs);
		owner = gridViewWithFoot;
	}

	/** 将空视图交给外层的下拉刷新控件设置 */
	@Override
	public void setEmptyView(View view) {
		owner.setEmptyView(view);
	}

	@Override
	public void setEmptyViewInternal(View view) {
		// Calls the grid's own implementation directly, bypassing the redirect in setEmptyView.
		super.setEmptyView(view);
	}
}
