/*
 * Builds the query-string fragments sent with ad requests from the values in SdkConfig. Each
 * fragment starts with '&' so it can be appended after an existing parameter. getAdParams extends
 * getCommonParams with app, version, device and network values.
 */
package com.obtatec.sdk.ad.asdkBase.common;

import com.obtatec.sdk.ad.asdkBase.common.util.NetworkUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public abstract class RequestParams {
    public static String getCommonParams() throws UnsupportedEncodingException {
        StringBuffer params = new StringBuffer();
        // CHANNEL_ID and the fixed sn value are appended without encoding. Every other value goes
        // through encodeUrl. Reading SdkConfig here triggers its static initializer if it has not
        // run yet.
        params.append("&channel_id=").append(SdkConfig.CHANNEL_ID).append("&device=").append(encodeUrl(SdkConfig.DEVICE)).append("&cuid=").append(encodeUrl(SdkConfig.CUID)).append("&client_id=").append(encodeUrl(SdkConfig.CLIENT_ID)).append("&device_id=").append(encodeUrl(SdkConfig.DEVICE_ID)).append("&os_level=").append(encodeUrl(SdkConfig.OS_LEVEL)).append("&sn=").append("SSP_SDK");
        return params.toString();
    }

    public static String getAdParams(String appId) throws UnsupportedEncodingException {
        StringBuffer params = new StringBuffer(getCommonParams());
        // The IMEI is sent as info_ms and the Android ID as os_id. The network type is converted
        // to a string before it is encoded.
        params.append("&app_id=").append(encodeUrl(appId)).append("&ovr=").append(encodeUrl(SdkConfig.OS_VERSION)).append("&svr=").append(encodeUrl(SdkConfig.SDK_VERSION)).append("&info_ms=").append(encodeUrl(SdkConfig.IMEI)).append("&os_id=").append(encodeUrl(SdkConfig.ANDROID_ID)).append("&net_type=").append(encodeUrl("" + NetworkUtils.getNetworkType()));
        return params.toString();
    }

    public static String encodeUrl(String value) throws UnsupportedEncodingException {
        // Uses form encoding, so "a b&c" becomes "a+b%26c". UTF-8 is supported on every Java
        // platform, so the declared exception is not raised for this charset.
        return URLEncoder.encode(value, "utf-8");
    }
}
