package com.obtatec.sdk.ad;

/**
 * 广告的基本信息。
 *
 */
public final class AdInfo {

    /**
     * 广告版本号
     */
    public static final String VERSION = "1.7.5.p";

}
