/*
 * Grid that keeps the normal over-scroll handling and also passes every over-scroll step to the
 * enclosing pull-to-refresh control through OverscrollHelper, so the control can react to drags
 * past the grid's ends.
 */
package com.obtatec.client.activity.shopcart;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.OverscrollHelper;

/**
 * 用于实现拖动过度效果
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
final class OverScrollGridView extends HeaderFooterGridView {

	public OverScrollGridView(PullToRefreshGridViewWithFoot refreshOwner,
			Context context,
			AttributeSet attrs) {
		super(refreshOwner, context, attrs);
		this.refreshOwner = refreshOwner;
	}
	
	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
			int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		// The superclass result is computed first and returned unchanged; the helper call only
		// forwards the deltas, scroll positions and touch flag to the refresh owner.
		boolean result = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
				scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
		OverscrollHelper.overScrollBy(refreshOwner, deltaX, scrollX, deltaY, scrollY, isTouchEvent);
		return result;
	}
	
	private final PullToRefreshGridViewWithFoot refreshOwner;
}
