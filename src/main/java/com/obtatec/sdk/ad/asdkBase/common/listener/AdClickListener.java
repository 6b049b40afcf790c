package com.obtatec.sdk.ad.asdkBase.common.listener;

import com.obtatec.sdk.ad.asdkBase.common.AbsHjAd.Ad;

/**
 * 点击事件监听器
 */
public interface AdClickListener {

    /**
     * 失败事件监听器
     *
     * @param ad    广告信息
     * @param code  错误码
     * @param error 错误原因
     */
    void onAdFailed(Ad ad, int code, String error);
}
