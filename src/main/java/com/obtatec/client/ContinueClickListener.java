/*
 * Click handler for the privacy dialog's continue button: it logs the current thread and resumes
 * the splash flow through proceedToNext.
 */
package com.obtatec.client;

import android.view.View;

import com.obtatec.client.business.util.LogUtil;

class ContinueClickListener implements View.OnClickListener {
	
	private final GNSplashActivity hostActivity;
	
	ContinueClickListener(GNSplashActivity host) {
		hostActivity = host;
	}
	
	@Override
	public void onClick(View v) {
		LogUtil.log("GNSplashActivity", LogUtil.getThreadName());
		hostActivity.proceedToNext();
	}
}
