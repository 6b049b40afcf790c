/*
 * Banner listener that is also told when a fetched ad has finished rendering.
 */
package com.obtatec.sdk.ad.banner.listener;

public interface BannerRenderListener extends BannerAdListener {
	void onRendered();
}
