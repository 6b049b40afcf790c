package com.obtatec.client.model;

public final class SchemeKeys {
    
    /**
     * 标记应用通过scheme方式打开
     */
    public static final String IS_SCHEME_START = "is_scheme_start";
    
    public static final String GNGOU_WEB_PREFIX = "gngou://web/";
    
    public static final String GNGOU_WEBVIEW_PREFIX = "gngou://webview/";
}
