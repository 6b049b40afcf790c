package com.obtatec.client.activity;

import android.os.Handler;
import android.os.Message;

class HomeHandlerCallback implements Handler.Callback {
	
	final GnHomeActivity activity;
	
	HomeHandlerCallback(final GnHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		activity.loadTabIcons();
		// retry every second until all five normal and selected icons are loaded
		if (activity.normalIcons.size() != 5 || activity.selectedIcons.size() != 5) {
		    // Retries only while retryLoadIcons is set. Either way the message is reported as
		    // unhandled.
		    if (activity.retryLoadIcons) {
			    activity.mHandler.sendEmptyMessageDelayed(0, 1000L);
				return false;
		    }
		}
		return false;
	}

}
