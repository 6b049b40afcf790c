package com.obtatec.client;

import android.view.View;

import com.obtatec.client.business.util.LogUtil2;

/**
 * Continue button of the agreement dialog. It resumes the splash flow through proceedToNext.
 */
class ContinueClickListener implements View.OnClickListener {
	
	private final GNSplashActivity hostActivity;
	
	ContinueClickListener(GNSplashActivity host) {
		hostActivity = host;
	}
	
	@Override
	public void onClick(View v) {
		LogUtil2.log("GNSplashActivity", LogUtil2.getThreadName());
		hostActivity.proceedToNext();
	}
}
