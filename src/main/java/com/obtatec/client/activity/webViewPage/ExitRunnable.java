/*
 * Ends the web view screen: it logs the thread, sets result code 20 for the caller, finishes the
 * activity, plays the exit animation and then runs the activity's exit cleanup.
 */
package com.obtatec.client.activity.webViewPage;

import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.LogUtil;

class ExitRunnable implements Runnable {

	final BaseWebViewActivity activity;

	ExitRunnable(BaseWebViewActivity baseWebViewActivity) {
		this.activity = baseWebViewActivity;
	}

	public void run() {
		LogUtil.log("BaseWebViewActivity", LogUtil.getThreadName());
		this.activity.setResult(20);
		this.activity.finish();
		CommonUtils.playExitAnimation(this.activity);
		this.activity.onExitCleanup();
	}
}
