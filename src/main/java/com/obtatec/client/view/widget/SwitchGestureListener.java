/*
 * GestureDetector callbacks for CustomSwitch: a press on the thumb starts tracking, later scrolls
 * move and clamp the thumb, and every tap toggles. All callbacks return false.
 */
package com.obtatec.client.view.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

// 切换开关的手势监听类
class SwitchGestureListener implements GestureDetector.OnGestureListener {
	final CustomSwitch switchView;

	SwitchGestureListener(CustomSwitch switchView) {
		this.switchView = switchView;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		final float x = e.getX();
		final float y = e.getY();

		// touchChanged is only set here, so a scroll that starts off the thumb leaves
		// thumbPosition alone.
		if (switchView.isInsideThumb(x, y)) {
			switchView.touchChanged = true;
			switchView.notifyDragListener();
		}

		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		switchView.toggle();
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (switchView.touchChanged) {
			// distanceX is the last x minus the current x, so dragging right by 10 px gives -10
			// and raises thumbPosition by 10.
			switchView.thumbPosition -= distanceX;
			switchView.clampThumbPosition();
			switchView.invalidate();
		}

		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}
}
