/*
 * Background task that waits for a bound native ad view to pass the exposure check and then
 * reports the ad as shown. It polls NativeAd.reportExposure every 500 ms while that returns true,
 * and gives up with code -5 after 30 seconds or if the item's reported flag is false after a
 * sleep; otherwise it calls showAd once.
 */
package com.obtatec.sdk.ad.nativead;

import android.view.View;

import com.obtatec.sdk.ad.asdkBase.common.AbsHjAd.Ad;

class ExposureChecker implements Runnable {

    final AdItem item;
    
    final View view;
    
    final Ad ad;

    ExposureChecker(AdItem item, View view, Ad ad) {
        this.item = item;
        this.view = view;
        this.ad = ad;
    }

    @Override
    public void run() {
        long startTime = System.currentTimeMillis();
        while (item.nativeAd.reportExposure(view, 0.5f)) {
            // Example: with 500 ms sleeps, about 60 polls happen before the 30000 ms limit reports
            // failure.
            if (System.currentTimeMillis() - startTime >= 30000L) {
                String message =  "errorMsg:广告没有展现成功,aduid:"
                        + item.getUuid();
                item.nativeAd.onFailed(message, -5);
                return;
            }
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (!item.reported) {
                String message = "errorMsg:广告展现失败,aduid:"
                        + item.getUuid();
                item.nativeAd.onFailed(message, -5);
                return;
            }
        }
        item.nativeAd.adManager.showAd(ad);
    }
}
