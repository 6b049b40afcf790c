/*
 * Callback contract for banner events: a click with its source, a close with its close type, and
 * the ad being displayed.
 */
package com.obtatec.sdk.ad.banner.listener;

import com.obtatec.sdk.ad.asdkBase.common.listener.AdStatusListener;

public interface BannerAdListener extends AdStatusListener {

	public abstract void onClickAd(int source);

	public abstract void onCloseAd(int closeType);

	public abstract void onDisplayAd();

}
