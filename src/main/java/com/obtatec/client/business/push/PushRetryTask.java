/*
 * Each timer tick retries PushUploader's upload with its stored user id and data, stopping the
 * timer and itself once the shared count passes six.
 */
package com.obtatec.client.business.push;

import android.content.Context;

import java.util.TimerTask;

class PushRetryTask extends TimerTask {
	private static final int MAX_COUNT = 6;
	
	final PushUploader manager;
	
	PushRetryTask(PushUploader manager) {
		this.manager = manager;
	}
	
	@Override
	public void run() {
		this.manager.mRetryCount++;
		
		if (this.manager.mRetryCount > MAX_COUNT) {
			if (this.manager.mTimer != null) {
				this.manager.mTimer.cancel();
			}
			
			cancel();
		} else {
			// If the referenced context is gone, this attempt is skipped but still counts toward
			// the limit.
			Context context = this.manager.mContextRef.get();
			if (context != null) {
				this.manager.upload(context, this.manager.mUserId, this.manager.mPushData);
			}
		}
	}
}
