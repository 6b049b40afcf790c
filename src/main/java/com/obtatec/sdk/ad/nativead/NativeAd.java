/*
 * Native ad request: construction tags the request as AdType.NATIVE, and setListener both stores
 * the BannerLoadListener and immediately requests ads. Loaded ads arrive in onAdsLoaded, which
 * hands an ItemsDispatcher to SdkUtils.post so that createItems and the listener callback run
 * there.
 */
package com.obtatec.sdk.ad.nativead;

import android.app.Activity;
import android.content.Context;

import com.obtatec.sdk.ad.asdkBase.common.AbsHjAd;
import com.obtatec.sdk.ad.asdkBase.common.AbsHjAd.Ad;
import com.obtatec.sdk.ad.asdkBase.common.ConstantPool.AdType;
import com.obtatec.sdk.ad.asdkBase.common.util.SdkUtils;
import com.obtatec.sdk.ad.banner.listener.BannerLoadListener;

import java.util.ArrayList;
import java.util.List;

public final class NativeAd extends AbsHjAd<BannerLoadListener> {

    public NativeAd(Activity activity, String advertId) {
        super(activity, advertId);
        adType = AdType.NATIVE;
    }
    
    public NativeAd(Context activity, String advertId) {
        super(activity, advertId);
        adType = AdType.NATIVE;
    }

    @Override
    public void onAdsLoaded(final List<Ad> ads) {
        Runnable dispatcher = new ItemsDispatcher(this, ads);
        SdkUtils.post(dispatcher);
    }
    
    public void setListener(BannerLoadListener listener) {
        this.listener = listener;
        // The listener is stored before the request because ItemsDispatcher reads it when the
        // results arrive.
        super.requestAd(null);
    }
    
    final List<AdItem> createItems(List<Ad> ads) {
        List<AdItem> list = new ArrayList<AdItem>(ads.size());
        for (Ad ad : ads) {
            // Ads without material are dropped, since the AdItem constructor reads material
            // fields; if every ad is dropped, the empty list is reported by ItemsDispatcher as a
            // failure.
            if (ad != null && ad.material != null) {
                list.add(new AdItem(this, ad));
            }
        }
        return list;
    }
}
