/*
 * Delayed task that each countdown tick posts on the ad container; when it runs, the splash image
 * stops taking clicks.
 */
package com.obtatec.client;

import com.obtatec.client.business.util.LogUtil;

class DisableViewTask implements Runnable {
	
	private final GNSplashActivity hostActivity;
	
	DisableViewTask(GNSplashActivity host) {
		hostActivity = host;
	}
	
	@Override
	public void run() {
		LogUtil.log("GNSplashActivity", LogUtil.getThreadName());
		hostActivity.splashImage.setEnabled(false);
		hostActivity.splashImage.setClickable(false);
	}
}
