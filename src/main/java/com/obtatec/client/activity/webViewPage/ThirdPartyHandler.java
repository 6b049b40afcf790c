/*
 * Handles message 1010 from UrlMatchRunnable: its Boolean payload updates the foot view, but only
 * while a ThirdPartyWebActivity is the top activity; any other message is ignored.
 */
package com.obtatec.client.activity.webViewPage;

import android.os.Handler;
import android.os.Message;

class ThirdPartyHandler extends Handler {

	final ThirdPartyWebActivity activity;

	ThirdPartyHandler(ThirdPartyWebActivity thirdPartyWebActivity) {
		this.activity = thirdPartyWebActivity;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		case 1010:
			// The message object must be a Boolean, or this cast throws.
			boolean booleanValue = ((Boolean) message.obj).booleanValue();
			if (this.activity.getTopActivity() instanceof ThirdPartyWebActivity) {
				this.activity.updateFootView(booleanValue);
				return;
			}
			return;
		default:
			return;
		}
	}
}
