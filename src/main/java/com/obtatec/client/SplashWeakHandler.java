/*
 * Countdown ticker: message 0 calls startCountdown, and the activity is held only weakly, so after
 * it is collected, ticks are dropped instead of keeping it alive.
 */
package com.obtatec.client;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class SplashWeakHandler extends Handler {
	
	private final WeakReference<GNSplashActivity> activityRef;
	
	public SplashWeakHandler(GNSplashActivity act) {
		activityRef = new WeakReference<GNSplashActivity>(act);
	}
	
	@Override
	public void handleMessage(Message msg) {
		GNSplashActivity act = activityRef.get();
		if (act != null) {
			switch (msg.what) {
			case 0:
				act.startCountdown();
				break;
			}
		}
	}
}
