/*
 * Ticks the splash countdown once per second while the ad is not dismissed. Each tick decrements
 * the shared countdownSeconds, redraws the splash view and reposts itself. At zero it runs the
 * timeout task with reason 0 and restores the starting count, e.g. 3 ticks to 2, then 1, then
 * closes.
 */
package com.obtatec.sdk.ad.banner.view;

import com.obtatec.sdk.ad.asdkBase.common.util.SdkUtils;

class SplashCountdownRunnable implements Runnable {

	final SplashAd splashAd;

	long initialCount;

	SplashCountdownRunnable(SplashAd splashAd) {
		this.splashAd = splashAd;
		initialCount = this.splashAd.countdownSeconds;
	}

	@Override
	public void run() {
		if (!splashAd.isDismiss) {
			splashAd.countdownSeconds--;
			if (splashAd.countdownSeconds <= 0) {
				splashAd.timeoutTask
						.withReason(0);
				splashAd.timeoutTask.run();
				splashAd.countdownSeconds = initialCount;
			} else {
				splashAd.getSplashView().renderer.getView().invalidate();
				SdkUtils.postDelayed(this, 1000);
			}
		}
	}
}
