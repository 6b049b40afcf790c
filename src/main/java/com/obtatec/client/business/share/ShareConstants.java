/*
 * Holds the WeChat and QQ app IDs, the intent-extra key naming the share platform, and an
 * empty-text constant.
 */
package com.obtatec.client.business.share;

public class ShareConstants {
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID"; //在微信开放平台注册的appID。
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";//在QQ开放平台注册的appID。
    public static final String PLATFORM = "platfom";
    public static final String EMPTY_TEXT = "";
}
