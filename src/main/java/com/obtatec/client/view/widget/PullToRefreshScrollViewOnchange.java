/*
 * Pull-to-refresh ScrollView wrapper with the same readiness checks as PullToRefreshScrollView.
 * Its inner view is a TrackingScrollView on API level 9 and above, or a ScrollViewWithListener
 * below that. The view is kept in a field so that a ScrollListener can be attached later.
 * createScrollView stores the view as it builds it, and setOnScrollChangedListener repeats the
 * same version check to pick the matching cast.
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
public class PullToRefreshScrollViewOnchange extends PullToRefreshBase {
	/**
	 * Null until createScrollView runs, so setOnScrollChangedListener depends on it having run.
	 */
	private ScrollView scrollView;

	@Override
	protected View createRefreshableView(Context context, AttributeSet attrs) {
		return createScrollView(context, attrs);
	}

	public PullToRefreshScrollViewOnchange(Context context) {
		super(context);
	}

	public PullToRefreshScrollViewOnchange(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshScrollViewOnchange(Context context, Mode mode) {
		super(context, mode);
	}

	public PullToRefreshScrollViewOnchange(Context context, Mode mode,
			AnimationStyle style) {
		super(context, mode, style);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	protected ScrollView createScrollView(Context context, AttributeSet attrs) {
		// This local shadows the field, which is assigned from it before returning.
		ScrollView scrollView;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			scrollView = new TrackingScrollView(this, context, attrs);
		} else {
			scrollView = new ScrollViewWithListener(this, context, attrs);
		}
		scrollView.setId(R.id.scrollview);
		this.scrollView = scrollView;
		return scrollView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		return ((ScrollView) refreshableView).getScrollY() == 0;
	}

	/**
	 * 滚动到头部
	 */
	public void scrollToTop() {
		((ScrollView) refreshableView).scrollTo(0, 0);
		smoothScrollTo(0);
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ScrollView sv = ((ScrollView) refreshableView);
		View scrollViewChild = sv.getChildAt(0);
		if (null != scrollViewChild) {
			// Measured against the wrapper's height; with no child, a pull from the end is never
			// ready.
			return sv.getScrollY() >= (scrollViewChild.getHeight() - getHeight());
		}
		return false;
	}
	
	public void setOnScrollChangedListener(ScrollListener listener) {
		// The SDK test matches the one in createScrollView, so each cast fits the type that was
		// actually built.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			((TrackingScrollView) scrollView).setOnScrollListener(listener);
		} else {
			((ScrollViewWithListener) scrollView).setOnScrollListener(listener);
		}
		
	}
}
