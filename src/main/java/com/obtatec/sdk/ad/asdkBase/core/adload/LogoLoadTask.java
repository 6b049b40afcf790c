/*
 * Runs on a thread started by ViewScaler.isAdValid, fetching the bitmap named by the ad's category
 * and storing it in the view's logoBitmap for drawFrame to draw.
 */
package com.obtatec.sdk.ad.asdkBase.core.adload;

import com.obtatec.sdk.ad.asdkBase.common.AbsHjAd;
import com.obtatec.sdk.ad.asdkBase.core.image.ImageLoader;

class LogoLoadTask implements Runnable{

    private final ViewScaler adView ;

    private final AbsHjAd.Ad adInfo ;

    LogoLoadTask(ViewScaler adView,AbsHjAd.Ad adInfo){
        this.adView = adView ;
        this.adInfo = adInfo ;
    }

    @Override
    public void run() {

        adView.logoBitmap = ImageLoader.getBitmap(adInfo.category);


    }
}
