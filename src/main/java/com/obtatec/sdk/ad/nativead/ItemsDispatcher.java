/*
 * Converts raw ads into AdItems and reports them to the listener, or fails with code -7 when no ad
 * has material; nativeAd.listener must be set before this runs.
 */
package com.obtatec.sdk.ad.nativead;

import java.util.List;

class ItemsDispatcher implements Runnable {

    final NativeAd nativeAd;

    final List ads;

    ItemsDispatcher(NativeAd nativeAd, List ads) {
        this.nativeAd = nativeAd;
        this.ads = ads;
    }

    @Override
    public void run() {
        List<AdItem> items = nativeAd.createItems(ads);
        if (items != null && items.size() > 0) {
            nativeAd.listener.onAdLoaded(items);
        } else {
            nativeAd.listener.onFailed("广告返回为空", -7);
        }
    }
}
