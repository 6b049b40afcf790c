/*
 * Sets the fragment's colorLocked while a finger drags on the refresh layout and clears it on
 * release or cancel; returning false lets the layout still handle the gesture.
 */
package com.obtatec.client.activity.home;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class ScrollTouchListener implements View.OnTouchListener {

	final HomeFragment home;

	ScrollTouchListener(HomeFragment home) {
		this.home = home;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			home.colorLocked = false;
			break;
		case MotionEvent.ACTION_MOVE:
			home.colorLocked = true;
			break;
		}

		return false;
	}

}
