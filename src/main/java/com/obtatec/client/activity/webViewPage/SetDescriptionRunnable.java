/*
 * Stores a trimmed copy of the given description on the activity when run; description must not be
 * null, since trim is called on it.
 */
package com.obtatec.client.activity.webViewPage;

import com.obtatec.client.business.util.LogUtil;

class SetDescriptionRunnable implements Runnable {
	final BaseWebViewActivity activity;
	final String description;
	SetDescriptionRunnable(BaseWebViewActivity _a, String _d) { activity = _a; description = _d; }
	
	@Override
	public void run() {
		LogUtil.log("BaseWebViewActivity", LogUtil.getThreadName());
		activity.mDescription = description.trim();
	}
}
