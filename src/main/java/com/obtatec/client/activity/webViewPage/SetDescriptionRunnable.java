package com.obtatec.client.activity.webViewPage;

import com.obtatec.client.business.util.LogUtil2;

class SetDescriptionRunnable implements Runnable {
	final BaseWebViewActivity activity;
	final String description;
	SetDescriptionRunnable(BaseWebViewActivity _a, String _d) { activity = _a; description = _d; }
	
	@Override
	public void run() {
		LogUtil2.log("BaseWebViewActivity", LogUtil2.getThreadName());
		activity.mDescription = description.trim();
	}
}
