/*
 * Pull-to-refresh wrapper whose refreshable view is a ScrollView: a PullScrollViewWithOverScroll
 * given this wrapper on API level 9 and above, otherwise a plain ScrollView, both with id
 * R.id.scrollview. isReadyForPullStart and isReadyForPullEnd report whether the inner view sits at
 * its top or bottom, which decides whether a pull from that end may begin.
 */
package com.obtatec.client.view.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.obtatec.client.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.AnimationStyle;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Orientation;

/**
 * 支持 下拉刷新的ScrollView
 * 
 */
public class PullToRefreshScrollView extends PullToRefreshBase {
	@Override
	protected View createRefreshableView(Context context, AttributeSet attrs) {
		return createScrollView(context, attrs);
	}

	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshScrollView(Context context, Mode mode) {
		super(context, mode);
	}

	public PullToRefreshScrollView(Context context, Mode mode,
			AnimationStyle style) {
		super(context, mode, style);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	protected ScrollView createScrollView(Context context, AttributeSet attrs) {
		ScrollView scrollView;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			scrollView = new PullScrollViewWithOverScroll(this, context, attrs);
		} else {
			scrollView = new ScrollView(context, attrs);
		}
		scrollView.setId(R.id.scrollview);
		return scrollView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		// Ready only when the inner view is scrolled fully to the top.
		return ((ScrollView) refreshableView).getScrollY() == 0;
	}

	/**
	 * 滚动到头部
	 */
	public void scrollToTop() {
		((ScrollView) refreshableView).scrollTo(0, 0);
		// The inner ScrollView is jumped to the top first, then the base class's smoothScrollTo is
		// called with 0.
		smoothScrollTo(0);
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ScrollView sv = ((ScrollView) refreshableView);
		View scrollViewChild = sv.getChildAt(0);
		if (null != scrollViewChild) {
			// Compares against this wrapper's height, not the ScrollView's. Example: a 2000 px
			// child in an 800 px wrapper is ready at scrollY 1200 or more, and a child shorter
			// than the wrapper is always ready. With no child, the view is never ready.
			return sv.getScrollY() >= (scrollViewChild.getHeight() - getHeight());
		}
		return false;
	}
}
