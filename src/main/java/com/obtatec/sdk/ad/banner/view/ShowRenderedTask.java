/*
 * Posted task that tells the owner's listener rendering has finished; it is posted only after the
 * listener is checked to be a BannerRenderListener.
 */
package com.obtatec.sdk.ad.banner.view;

import com.obtatec.sdk.ad.banner.listener.BannerRenderListener;

class ShowRenderedTask implements Runnable {
	final AbsBannerAd owner;

	ShowRenderedTask(AbsBannerAd owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		((BannerRenderListener) owner.listener).onRendered();
	}
}
