/*
 * Click handler on the splash ad container that ends the countdown and navigates at once.
 */
package com.obtatec.client;

import android.view.View;

class SkipClickListener implements View.OnClickListener {
	
	private final GNSplashActivity hostActivity;
	
	SkipClickListener(GNSplashActivity host) {
		hostActivity = host;
	}
	
	@Override
	public void onClick(View v) {
		hostActivity.finishAndNavigate();
	}
}
