/*
 * Runnable that the splash submits to a fixed pool to call ApiUrls.loadUrls off the main thread.
 */
package com.obtatec.client;

import com.obtatec.client.model.ApiUrls;

class SplashPreloadTask implements Runnable {
	
	private final GNSplashActivity hostActivity;
	
	SplashPreloadTask(GNSplashActivity host) {
		hostActivity = host;
	}
	
	@Override
	public void run() {
		ApiUrls.loadUrls();
	}
}
