/*
 * Gallery that claims every touch sequence for itself. When a ViewPager has been set, it asks the
 * pager not to intercept, so horizontal swipes move the gallery rather than the pager. A fling
 * becomes a single left or right key press, moving one item instead of scrolling freely.
 */
package com.obtatec.client.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class CustomGallery extends Gallery {
	private static final String TAG = "CustomGridView";
	private ViewPager viewPager;

	public CustomGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomGallery(Context context) {
		super(context);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (viewPager != null) {
			viewPager.requestDisallowInterceptTouchEvent(true);
		}
		// Returning true intercepts every event, so children of the gallery never receive touches.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (viewPager != null) {
			viewPager.requestDisallowInterceptTouchEvent(true);
		}
		return super.onTouchEvent(event);
	}

	private boolean isFlingToRight(MotionEvent e1, MotionEvent e2) {
		return e2.getX() > e1.getX();
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		int keyCode;
		if (isFlingToRight(e1, e2)) {
			// A rightward drag (end x greater than start x) maps to DPAD_LEFT, which moves to the
			// previous item.
			keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
		} else {
			keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
		}
		onKeyDown(keyCode, null);
		return true;
	}
	
	public void setViewPager(ViewPager pager) {
		viewPager = pager;
	}

}
