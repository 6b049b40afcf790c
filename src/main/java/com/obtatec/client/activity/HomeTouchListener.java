/*
 * Reacts to touches on the center button only once at least two button images are loaded. Press
 * calls onButtonPressed; release calls onButtonReleased unless tab 1 is current.
 */
package com.obtatec.client.activity;

import android.view.MotionEvent;
import android.view.View;

class HomeTouchListener implements View.OnTouchListener {

	final GnHomeActivity activity;

	HomeTouchListener(final GnHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (activity.buttonImages.size() >= 2)
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				activity.onButtonPressed();
				break;
			case MotionEvent.ACTION_UP:
				if (activity.currentTab != 1)
					activity.onButtonReleased();
				break;
			default:
				break;
			}
		// Returning false leaves the touch unconsumed, so the view's own handling still runs.
		return false;
	}

}
