/*
 * Shared constants: a charset name, a key and value marking a system service, an ISV package
 * prefix and scope flag with its value, and a webview code.
 */
package com.alibaba.nb.android.trade.constants;

public class AliTradeSdkConstants {

    public static final String UTF_8 = "UTF-8";
    public static final String SYSTEM_SERVICE_VALUE = "true";
    public static final String SYSTEM_SERVICE_KEY = "nb.sdk.system.service";
    public static final String ISV_SERVICE_PACKAGE_PREFIX = "com.taobao.nb.sdk.api.";
    public static final String SERVICE_SCOPE_FLAG_VALUE = "true";
    public static final String ISV_SCOPE_FLAG = "$isv_scope$";
    public static final int WEBVIEW_SHOULD_OVERRIDE_URL = 2;
}
