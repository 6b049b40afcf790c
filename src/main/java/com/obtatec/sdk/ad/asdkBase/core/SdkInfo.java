/*
 * Holds the SDK's constant identifiers (version strings, channel id, log tag, name, prefix and API
 * level) and a helper that compares a given version with SDK_VERSION.
 */
package com.obtatec.sdk.ad.asdkBase.core;

/**
 * 功能描述：SDK的信息
 */
public class SdkInfo{

    /**
     * 版本号
     */
    public static final String SDK_VERSION = "1.7.1" ;

    /**
     * sdk对应的渠道号
     */
    public static final String CHANNEL_ID = "3" ;

    /**
     * SDK的日志前缀
     */
    public static final String TAG = "gionee_ad" ;

    /**
     * SDK的名字
     */
    public static final String SDK = "SSP_SDK" ;

    public static final String ASDK_PREFIX = "ASDK" ;

    /**
     * 接口等级
     */
    public static final int API_LEVEL = 2 ;


    /**
     * 检查传入的版本号是否比{@link #SDK_VERSION}新（按字符串比较）
     * @param clientSdkVersion 要比较的sdk版本号
     * @return true 表示传入的版本号更新
     */
    public static boolean isNewerThanSdkVersion(String clientSdkVersion){
        // String.compareTo works character by character, so "1.8.0" counts as newer, but "1.10.0"
        // loses at its third character ('1' < '7') and counts as older. A null argument throws
        // NullPointerException.
        return clientSdkVersion.compareTo(SDK_VERSION)>0 ;
    }

    /**
     * core版本号
     */
    public static final String CORE_VERSION = "1.1.0" ;
}
