/*
 * Gathers the home fragment's child views in one place; HomeFragment.bindViews fills every field
 * once per inflated layout, and the fragment's other methods read them afterwards, so none of
 * those may run before bindViews.
 */
package com.obtatec.client.activity.home;

import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtatec.client.view.shoppingmall.UPMarqueeView;
import com.obtatec.client.view.widget.CustomGallery;
import com.obtatec.client.view.widget.ObservableScrollView;
import com.obtatec.client.view.widget.OprationTitleBar;
import com.obtatec.client.view.widget.PageIndicatorView;

class HomeViews {
	public CustomGallery gallery;

	public PageIndicatorView indicator;

	public android.widget.GridView adGrid;

	GridView channelGrid;

	public TextView titleText;

	LinearLayout operationLayout;

	LinearLayout adLayout;

	LinearLayout hotTextLayout;

	public ObservableScrollView scrollView;

	LinearLayout recommendContainer;

	OprationTitleBar titleBar;

	UPMarqueeView hotTextMarquee;

}
