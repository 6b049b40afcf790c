/*
 * Posted task that stores whether the banner view became visible in the owner's reported flag,
 * which awaitRenderResult checks.
 */
package com.obtatec.sdk.ad.banner.view;

class RenderCheckTask implements Runnable {
	final AbsBannerAd owner;

	RenderCheckTask(AbsBannerAd owner) {
		this.owner = owner;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		owner.reported = owner.getBannerView().renderIfVisible();
	}
}
