/*
 * Full-screen splash content view sized to the whole screen. It draws the close text, followed by
 * the remaining seconds when showCountdown is set (e.g. closeText + " 3"). The top padding is
 * pushed below the status bar by statusBarHeight, and the view then draws with a scale of 1.5.
 */
package com.obtatec.sdk.ad.banner.view;

import android.content.Context;
import android.graphics.Canvas;

import com.obtatec.sdk.ad.asdkBase.common.util.SdkUtils;

public final class SplashView extends BannerContentView {

	final SplashAd splashAd;

	public SplashView(SplashAd splashAd, Context context) {
		super(splashAd, context);
		this.splashAd = splashAd;
		// This replaces the base class's screenSize with the full-screen size, so getContentSize
		// covers the whole display.
		screenSize = SdkUtils.getScreenSizeOf(false);
	}

	@Override
	public int[] getContentSize() {
		return new int[] { screenSize[0], screenSize[1] };
	}

	@Override
	protected void drawContent(Canvas canvas) {
		float scale = 1.5f;
		drawCloseText(
				canvas,
				scale(24),
				AbsBannerAd.closeText
						+ " "
						+ (splashAd.showCountdown ? splashAd.countdownSeconds
								: ""),
				scale(10), scale(28), scale(16) + splashAd.statusBarHeight,
				scale(10));
		drawWithScale(canvas, scale);
	}
}
