/*
 * Records the given URL unchanged as the activity's pageUrl when run, after logging the current
 * thread.
 */
package com.obtatec.client.activity.webViewPage;

import com.obtatec.client.business.util.LogUtil;

class SetUrlRunnable implements Runnable {
	final BaseWebViewActivity activity;
	final String url;
	SetUrlRunnable(BaseWebViewActivity _a, String _u) { activity = _a; url = _u; }
	@Override
	public void run() {
		  LogUtil.log("BaseWebViewActivity", LogUtil.getThreadName());
          activity.pageUrl = url;
	}
}
