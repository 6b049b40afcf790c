/*
 * ListView that reports an estimated vertical scroll offset to a SelectionCallback whenever its
 * scroll position changes.
 */
package com.obtatec.client.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class CustomListView extends ListView {
	private SelectionCallback scrollListener = null;

	public CustomListView(Context context) {
		super(context);
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
		super.onScrollChanged(left, top, oldLeft, oldTop);
		if (scrollListener != null) {
			scrollListener.onSelected(getScrollOffset());
		}
	}

	public void setScrollListener(SelectionCallback listener) {
		this.scrollListener = listener;
	}

	/**
	 * 得到视图滑动位移
	 */
	public int getScrollOffset() {
		View c = getChildAt(0);
		// With no children, such as an empty list or before layout, the offset is 0.
		if (c == null) {
			return 0;
		}
		int firstVisiblePosition = getFirstVisiblePosition();
		// Assumes every row has the first visible child's height. With rows 100 px tall, first
		// visible position 3 and child top -40, the offset is 40 + 300 = 340.
		int scrollOffset = -c.getTop() + firstVisiblePosition * c.getHeight();
		return scrollOffset;
	}
}
