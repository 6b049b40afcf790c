/*
 * Disables pull-to-refresh while a finger drags the banner gallery and re-enables it on release or
 * cancel; returning false leaves the touch for the gallery's own scrolling.
 */
package com.obtatec.client.activity.home;

import android.view.MotionEvent;
import android.view.View;

class RefreshTouchListener implements View.OnTouchListener {

	final HomeFragment home;

	RefreshTouchListener(HomeFragment home) {
		this.home = home;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			home.swipeRefreshLayout.setEnabled(true);
			break;
		case MotionEvent.ACTION_MOVE:
			home.swipeRefreshLayout.setEnabled(false);
			break;
		}

		return false;
	}

}
