package com.velbevo.ads;

import android.app.Activity;
import android.content.Intent;

/**
 * Entry of the velbevo ads: asks the app's AutoAdvertiseRecevicer (action
 * com.velbevo.ad.observerReciever) to start the ad observer service.
 */
public class EggAdsProxy {
    public static void startEggAds(Activity activity) {
        Intent intent = new Intent("com.velbevo.ad.observerReciever");
        intent.setPackage(activity.getPackageName());
        activity.sendBroadcast(intent);
    }
}
