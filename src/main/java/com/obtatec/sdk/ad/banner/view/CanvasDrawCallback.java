/*
 * Adapter the banner view registers with its renderer, so each renderer draw pass calls the view's
 * drawContent on the same canvas.
 */
package com.obtatec.sdk.ad.banner.view;

import android.graphics.Canvas;

import com.obtatec.sdk.ad.asdkBase.common.listener.CanvasDrawable;

class CanvasDrawCallback implements CanvasDrawable {
	final BannerContentView contentView;
	final AbsBannerAd owner;

	CanvasDrawCallback(BannerContentView contentView, AbsBannerAd owner) {
		this.contentView = contentView;
		this.owner = owner;
	}

	@Override
	public void draw(Canvas canvas) {
		contentView.drawContent(canvas);
	}
}
