package com.obtatec.sdk.ad.asdkBase.common.listener;

/**
 * 广告的状态监听器.
 */
public interface AdStatusListener {

    /**
     * 失败事件监听器
     *
     * @param code  错误码
     * @param error 错误原因
     */
    void onFailed(String code, int error);
}
