/*
 * Status listener variant that receives the loaded ad items as one list once a load completes.
 */
package com.obtatec.sdk.ad.banner.listener;

import com.obtatec.sdk.ad.asdkBase.common.listener.AdStatusListener;
import com.obtatec.sdk.ad.nativead.AdItem;

import java.util.List;

public interface BannerLoadListener extends AdStatusListener {
	abstract public void onAdLoaded(List<AdItem> ads);
}
