/*
 * Opens the hot-order submission screen for one activity id and records a post_order statistics
 * event.
 */
package com.obtatec.client.activity.webViewPage;

import android.content.Intent;

import com.obtatec.client.activity.hotorder.SubmitHotOrderActivity;
import com.obtatec.client.business.util.LogUtil;

class HotOrderRunnable implements Runnable {

	final BaseWebViewActivity activity;
	final int activityId;

	/**
	 * The int argument is the id passed on as the activity_id extra.
	 */
	HotOrderRunnable(BaseWebViewActivity baseWebViewActivity, int i) {
		this.activity = baseWebViewActivity;
		this.activityId = i;
	}

	public void run() {
		LogUtil.log("BaseWebViewActivity", LogUtil.getThreadName());
		Intent intent = new Intent(this.activity, SubmitHotOrderActivity.class);
		intent.putExtra("activity_id", this.activityId);
		// The result comes back to the activity's onActivityResult with request code 1007.
		this.activity.startActivityForResult(intent, 1007);
		com.baidu.mobstat.StatService.onEvent(this.activity, "post_order", "new");
	}
}
