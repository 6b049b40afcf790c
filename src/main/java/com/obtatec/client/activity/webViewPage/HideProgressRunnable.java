/*
 * Logs the current thread and hides the activity's progress bar, which also frees its layout
 * space.
 */
package com.obtatec.client.activity.webViewPage;

import android.view.View;

import com.obtatec.client.business.util.LogUtil;

class HideProgressRunnable implements Runnable {
	final BaseWebViewActivity activity;
	HideProgressRunnable(BaseWebViewActivity _a) { activity = _a;}
	@Override
	public void run() {
		  LogUtil.log("BaseWebViewActivity", LogUtil.getThreadName());
          activity.mProgressBar.setVisibility(View.GONE);
	}

}
