/*
 * Checks a URL with the shared URL matcher and posts the negated result to the activity's handler
 * as message 1010; for example, a matched URL sends false to the foot-view update.
 */
package com.obtatec.client.activity.webViewPage;

import android.os.Message;

import com.obtatec.client.business.urlMatcher.UrlMatcher;

class UrlMatchRunnable implements Runnable {

	final ThirdPartyWebActivity activity;
	final String url;

	UrlMatchRunnable(ThirdPartyWebActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	public void run() {
		boolean notMatched = !UrlMatcher.getInstance().isMatched(this.url);
		// 1010 asks the handler to update the foot view
		Message message = new Message();
		message.what = 1010;
		message.obj = Boolean.valueOf(notMatched);
		// With no handler the result is dropped.
		if (this.activity.mHandler != null) {
			this.activity.mHandler.sendMessage(message);
		}
	}
}
