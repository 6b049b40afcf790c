/*
 * Starts the cut-price screen for a result with request code 1004 and then runs the shared
 * after-start hook; the call is logged with the current thread name.
 */
package com.obtatec.client.activity.webViewPage;

import android.content.Intent;

import com.obtatec.client.activity.GNCutActivity;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.LogUtil;

class OpenCutRunnable implements Runnable {

	final BaseWebViewActivity activity;

	OpenCutRunnable(BaseWebViewActivity baseWebViewActivity) {
		this.activity = baseWebViewActivity;
	}

	public void run() {
		LogUtil.log("BaseWebViewActivity", LogUtil.getThreadName());
		Intent intent = new Intent();
		intent.setClass(this.activity, GNCutActivity.class);
		this.activity.startActivityForResult(intent, 1004);
		CommonUtils.afterStartActivity(this.activity);
	}
}
