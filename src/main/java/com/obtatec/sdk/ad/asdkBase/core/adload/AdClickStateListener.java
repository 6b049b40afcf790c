/*
 * Forwards each display-type change to an optional listener, then sends the ad's click report
 * through loader.reportAction(ad, 1) at most once per ad. For displayMode 1 the report goes out
 * when type 3 arrives, for displayMode 2 when type 4 arrives, and for other modes it never goes
 * out. The once-only rule lives in ad.clickReported, so it holds across every listener built for
 * the same Ad object.
 */
package com.obtatec.sdk.ad.asdkBase.core.adload;

import com.obtatec.sdk.ad.asdkBase.common.AbsHjAd;
import com.obtatec.sdk.ad.asdkBase.common.listener.AdDisplayType;
import com.obtatec.sdk.ad.asdkBase.common.util.AdLog;
import com.obtatec.sdk.ad.asdkBase.core.errorcache.ErrorReportInfo;

class AdClickStateListener implements AdDisplayType {
    final AdActionHandler loader;
    final AdDisplayType listener;
    final AbsHjAd.Ad ad;

    AdClickStateListener(AdActionHandler loader, AdDisplayType listener, AbsHjAd.Ad ad) {
        this.loader = loader;
        this.listener = listener;
        this.ad = ad;
    }

    @Override
    public void onTypeChanged(int type) {
        AdLog.info("onClickAdStateChang----" + type + ErrorReportInfo.formatTime(System.currentTimeMillis()));
        if (listener != null) {
            listener.onTypeChanged(type);
        }
        if (ad.displayMode == 1 
                && type == 3) {
            AdLog.info("web 页开始加载   页面开始加载发送点击监播");

            // The flag is set before reporting, so a repeated type change cannot send a second
            // report.
            if (!ad.clickReported) {
                // 点击监播只上报一次
                ad.clickReported = true;
                loader.reportAction(ad, 1);
            }
        }
        if (ad.displayMode == 2 
                && type == 4) {
            AdLog.info("web 页加载完毕   页面加载完毕之后发送点击监播");

            if (!ad.clickReported) {
                // 点击监播只上报一次
                ad.clickReported = true;
                loader.reportAction(ad, 1);
            }
        }
    }
}
