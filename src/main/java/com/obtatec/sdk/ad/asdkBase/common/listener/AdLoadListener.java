package com.obtatec.sdk.ad.asdkBase.common.listener;

import com.obtatec.sdk.ad.asdkBase.common.AbsHjAd.Ad;

import java.util.List;

/**
 * 广告请求的监听器
 */
public interface AdLoadListener {

    /**
     * 获取到广告了
     */
    void onAdsLoaded(List<Ad> ad);

    /**
     * 失败事件监听器
     *
     * @param code  错误码
     * @param error 错误原因
     */
    void onFailed(String code, int error);

    void onStart();
}
