/*
 * Default banner style: full screen width and 16% of that width tall. It draws an ad label at the
 * bottom left, a close image at the top right and the renderer frame at scale 1. Attaching
 * requests an ad, while detaching and display-type changes cancel or schedule the owner's shared
 * retry task.
 */
package com.obtatec.sdk.ad.banner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.Gravity;

import com.obtatec.sdk.ad.asdkBase.common.listener.AdDisplayType;
import com.obtatec.sdk.ad.asdkBase.common.util.SdkUtils;

/**
 * 默认的横幅样式
 * 
 */
public final class DefaultBannerView extends BannerContentView implements
		AdDisplayType {
	private static final double HEIGHT_RATIO = 0.16;
	private static final String CLOSE_BANNER_PATH = "/close_banner.png";
	final BannerAd bannerAd;

	DefaultBannerView(BannerAd owner, Context context) {
		super(owner, context);
		this.bannerAd = owner;
		// The click handler passes owner.contentView to showAdWithListener.
		owner.contentView = this;
	}

	@Override
	public int[] getContentSize() {
		int width = screenSize[0];
		// For example, a 1080-px-wide screen gives 1080 x 172.
		int height = (int) (width * HEIGHT_RATIO);
		return new int[] { width, height };
	}

	@Override
	protected void drawContent(Canvas canvas) {
		int padding = scale(4);
		drawText(canvas, scale(14), AbsBannerAd.adText, padding, padding,
				padding, padding, Gravity.LEFT | Gravity.BOTTOM);
		int closePadding = scale(8);
		drawCloseBitmap(canvas, closeBitmap, closePadding, closePadding,
				closePadding, closePadding);
		drawWithScale(canvas, 1);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		bannerAd.requestAd(getContentSize());
	}

	@Override
	protected void onDetachedFromWindow() {
		// Cancelled before super so no retry runs after the view leaves the window.
		SdkUtils.removeCallbacks(bannerAd.retryTask);
		super.onDetachedFromWindow();
	}

	@Override
	public void onTypeChanged(int type) {
		// Types 1 and 16 cancel pending retries, types 2, 17 and 18 schedule one after 1 s, and
		// other types are ignored.
		switch (type) {
		case 1:
		case 16:
			SdkUtils.removeCallbacks(bannerAd.retryTask);
			break;
		case 2:
		case 17:
		case 18:
			SdkUtils.postDelayed(bannerAd.retryTask, 1000);
			break;
		}
	}
}
