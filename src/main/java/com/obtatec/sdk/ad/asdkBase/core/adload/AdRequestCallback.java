/*
 * Handles the network lifecycle of one ad request for an AdActionHandler. It stamps request and
 * response times into the handler and parses the server reply. It then either hands the ads to
 * startListener or sends a message and code through loader.postError. createTask builds the
 * request from loader.adRequest.
 */
package com.obtatec.sdk.ad.asdkBase.core.adload;

import com.obtatec.sdk.ad.asdkBase.common.AbsHjAd;
import com.obtatec.sdk.ad.asdkBase.common.ConstantPool;
import com.obtatec.sdk.ad.asdkBase.common.SdkConfig;
import com.obtatec.sdk.ad.asdkBase.common.util.AdLog;
import com.obtatec.sdk.ad.asdkBase.core.request.AdRequestTask;
import com.obtatec.sdk.ad.asdkBase.core.request.AdResponse;
import com.obtatec.sdk.ad.asdkBase.core.errorcache.ErrorReportInfo;
import com.obtatec.sdk.ad.asdkBase.core.net.AbsNetProcessor;
import com.obtatec.sdk.ad.asdkBase.core.net.AbsNetTask;
import com.obtatec.sdk.ad.asdkBase.core.net.http.HttpResult;

import java.util.List;

import org.json.JSONException;

class AdRequestCallback extends AbsNetProcessor {
    final AdActionHandler loader;

    AdRequestCallback(AdActionHandler loader) {
        this.loader = loader;
    }

    @Override
    public void onStart() {
        // 记录开始请求广告服务器时刻
        loader.requestTime = System.currentTimeMillis();
        // requestTime is stamped before loader.onStart is called, so the handler already has the
        // request time recorded at that point.
        loader.onStart();
    }

    @Override
    public void onNoResponse() {
        // loader.delay holds the time the outcome arrived, and each of the three outcome callbacks
        // sets it first.
        loader.delay = System.currentTimeMillis();
        loader.postError("网络异常", -1280);
        AdLog.info("广告返回:" + ErrorReportInfo.formatTime(System.currentTimeMillis()));
    }

    @Override
    public void onError2(String erroMsg, int erroCode) {
        loader.delay = System.currentTimeMillis();
        loader.postError(erroMsg, erroCode);
        AdLog.info("广告错误:" + ErrorReportInfo.formatTime(loader.delay));
    }

    @Override
    public void onResponse(HttpResult data) throws JSONException {
        loader.delay = System.currentTimeMillis();
        AdLog.info("广告返回:" + ErrorReportInfo.formatTime(loader.delay));
        AdLog.info(getClass().getSimpleName() + "onDataReceived");
        AdResponse response = AdResponse.parse(data.getString());
        // reportTag takes the server's requestId before the error-code check, so failed responses
        // keep it too.
        loader.reportTag = response.requestId;
        int errorCode = response.errorCode;
        if (errorCode == 0) {
            AdLog.info(getClass().getSimpleName() + "onAdReceive");
            // The expiration time is written to a static SdkConfig field, so it applies
            // process-wide, not only to this handler.
            SdkConfig.CACHE_DURATION_MS = response.expirationTime;
            loader.timeout = response.adViewInterval;
            loader.maxRetry = response.adViewTimes;
            List<AbsHjAd.Ad> ads = response.ads;
            if (ads != null && !ads.isEmpty()) {
                int style = ads.get(0).style;
                AdLog.debug("请求超时时间   ：   " + ads.get(0).timeoutMs);
                // Only the first ad's timeoutMs is checked, counted from loader.startTime. With
                // startTime 1000 and timeoutMs 3000, a response at 3500 passes (2500 <= 3000),
                // while one at 4500 fails with code -2.
                if (System.currentTimeMillis() - loader.startTime <= ads.get(0).timeoutMs) {
                    if (style == loader.adType.getType() || ("ASDK".equals("SSP_SDK") && loader.adType == ConstantPool.AdType.API)) {
                        if (loader.startListener != null) {
                            loader.startListener.onAdsLoaded(ads);
                        }
                    } else {
                        loader.postError(loader.adType.getName() + "不支持展示" + ConstantPool.AdType.getAdTypeByType(style).getName() + "的信息", -6);
                    }
                } else {
                    AdLog.debug("请求超时   ：   " + ads.get(0).timeoutMs);
                    loader.postError("广告请求超时", -2);
                }
            } else {
                loader.postError("广告返回0，广告数据集没有广告数据", -7);
            }
        } else {
            String msg = "";
            // Code 6 gets its own message. Any other nonzero code, say 12, becomes
            // "business_error_code:12", and postError receives the server's code unchanged.
            if (errorCode == 6) {
                msg = "无广告";
            } else {
                msg = "business_error_code:" + errorCode;
            }
            loader.postError(msg, errorCode);
        }
    }

    @Override
    protected AbsNetTask createTask() {
        return new AdRequestTask(loader.adRequest);
    }
}
