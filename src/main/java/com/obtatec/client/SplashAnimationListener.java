/*
 * Listener that turns the splash animation into a timer: its start requests loading info and its
 * end calls finishAndNavigate, so the animation's duration sets how long the splash stays.
 */
package com.obtatec.client;

import android.view.animation.Animation;

import com.obtatec.client.business.util.LogUtil;

class SplashAnimationListener implements Animation.AnimationListener {
	
	private final GNSplashActivity hostActivity;
	
	SplashAnimationListener(GNSplashActivity host) {
		hostActivity = host;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		LogUtil.log("GNSplashActivity", LogUtil.getFunctionName());
		hostActivity.requestLoadingInfo();
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		LogUtil.log("GNSplashActivity", LogUtil.getFunctionName());
		hostActivity.finishAndNavigate();
	}
}
