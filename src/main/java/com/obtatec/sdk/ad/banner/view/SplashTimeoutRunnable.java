/*
 * One reusable close task per splash: withReason stores the close type and returns the same
 * instance for posting. run schedules that close and cancels any pending countdown tick, and the
 * last withReason call wins.
 */
package com.obtatec.sdk.ad.banner.view;

import com.obtatec.sdk.ad.asdkBase.common.util.SdkUtils;

class SplashTimeoutRunnable implements Runnable {

	final SplashAd splashAd;

	SplashTimeoutRunnable(SplashAd splashAd) {
		this.splashAd = splashAd;
	}

	private int closeReason;

	public Runnable withReason(int closeReason) {
		this.closeReason = closeReason;
		return this;
	}

	@Override
	public void run() {
		splashAd.scheduleClose(closeReason);
		SdkUtils.removeCallbacks(splashAd.countdownTask);
	}
}
