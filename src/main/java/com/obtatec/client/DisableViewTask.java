package com.obtatec.client;

import com.obtatec.client.business.util.LogUtil2;

/**
 * Posted 2.5 s after a countdown tick. From then on the splash image ignores taps.
 */
class DisableViewTask implements Runnable {
	
	private final GNSplashActivity hostActivity;
	
	DisableViewTask(GNSplashActivity host) {
		hostActivity = host;
	}
	
	@Override
	public void run() {
		LogUtil2.log("GNSplashActivity", LogUtil2.getThreadName());
		hostActivity.splashImage.setEnabled(false);
		hostActivity.splashImage.setClickable(false);
	}
}
