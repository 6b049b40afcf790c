package com.obtatec.client.activity.webViewPage;

import com.obtatec.client.business.util.LogUtil2;

class SetUrlRunnable implements Runnable {
	final BaseWebViewActivity activity;
	final String url;
	SetUrlRunnable(BaseWebViewActivity _a, String _u) { activity = _a; url = _u; }
	@Override
	public void run() {
		  LogUtil2.log("BaseWebViewActivity", LogUtil2.getThreadName());
          activity.pageUrl = url;
	}
}
