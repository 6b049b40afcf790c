/*
 * Refreshes the counter badge from the activity's counter value: a positive count calls
 * setCounterVisible(true, true), while zero or a negative count calls setCounterVisible(false,
 * false).
 */
package com.obtatec.client.activity.webViewPage;

import com.obtatec.client.business.util.LogUtil;

class UiChangeRunnable implements Runnable {

	final BaseWebViewActivity activity;

	UiChangeRunnable(BaseWebViewActivity baseWebViewActivity) {
		this.activity = baseWebViewActivity;
	}

	public void run() {
		LogUtil.log("BaseWebViewActivity", LogUtil.getThreadName() + "ui change");
		if (this.activity.getCounterValue() > 0) {
			this.activity.setCounterVisible(true, true);
		} else {
			this.activity.setCounterVisible(false, false);
		}
	}
}
