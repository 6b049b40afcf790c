/*
 * Delayed task posted by SplashAd.onFailed that passes the stored message and code to
 * reportFailure.
 */
package com.obtatec.sdk.ad.banner.view;

class SplashErrorRunnable implements Runnable {
	
	 final SplashAd splashAd;
	 final String message;
	 final int errorCode;

	SplashErrorRunnable(SplashAd splashAd, String message, int errorCode) {
		this.splashAd = splashAd;
		this.message = message;
		this.errorCode = errorCode;
	}

	@Override
	public void run() {
			splashAd.reportFailure(message, errorCode);
	}
}
