/*
 * Logs an "add_search" event for every touch on the search box and returns false so the touch
 * still reaches the box.
 */
package com.obtatec.client.activity.attention;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.mobstat.StatService;

class SearchTouchListener implements View.OnTouchListener {

	final AddAttentionActivity activity;

	SearchTouchListener(AddAttentionActivity addAttentionActivity) {
		activity = addAttentionActivity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		StatService.onEvent(activity, "add_search", "add_search");
		return false;
	}
}
