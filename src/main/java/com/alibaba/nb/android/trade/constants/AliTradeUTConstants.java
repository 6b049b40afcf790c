/*
 * Names used when reporting trade SDK events: spm path fragments for each interface, event names
 * that carry the SDK version, and parameter keys with a few fixed values. The event names are
 * ordinary static finals built by concatenation, so they take their value once, when this class is
 * initialized. The strings here only name things; callers decide how they are combined into a
 * report.
 */
package com.alibaba.nb.android.trade.constants;

import com.alibaba.nb.android.trade.AliTradeContext;

public class AliTradeUTConstants {
    public static final String IS_SUCCESS = "isSuccess";
    public static final String USERID = "userId";
    /*参数*/
    public static final String PARAM = "param";
    /*交易接口*/
    public static final String E_SHOWLOGIN_SPM = "/minitrade.1.19";
    /**
     * Each interface gets its own suffix under /minitrade.1, but E_SHOWPAGE_SPM and E_SHOW_SPM
     * both hold /minitrade.1.12, so events using either carry the same path.
     */
    public static final String E_SHOWCART_SPM = "/minitrade.1.17";
    public static final String E_ADDITEM2CART_SPM = "/minitrade.1.18";
    public static final String E_SHOWORDER_SPM = "/minitrade.1.15";
    public static final String E_SHOWSHOP_SPM = "/minitrade.1.16";
    public static final String E_SHOWITEMDETAIL_SPM = "/minitrade.1.14";
    public static final String E_SDK_INIT_SPM = "/minitrade.1.11";
    public static final String E_SHOWPAGE_SPM = "/minitrade.1.12";
    public static final String E_SHOW_SPM = "/minitrade.1.12";
    public static final String E_SHOW_APPLINK_SPM = "/minitrade.1.13";
    /**
     * The three applink variants nest under /minitrade.1.21, with the suffixes .1, .2 and .3 for
     * native, H5 and auto.
     */
    public static final String E_SHOW_APPLINK_NATIVE_SPM = "/minitrade.1.21.1";
    public static final String E_SHOW_APPLINK_H5_SPM = "/minitrade.1.21.2";
    public static final String E_SHOW_APPLINK_AUTO_SPM = "/minitrade.1.21.3";

    /*api名称*/
    public static final String E_SHOWLOGIN = "api_loginSuccess_aliTradesdk_" + AliTradeContext.sdkVersion;
    /**
     * Each name is a fixed prefix with AliTradeContext.sdkVersion appended directly, so a version
     * string v gives api_applink_aliTradesdk_v. If sdkVersion is null when this class initializes,
     * the names end in the text null.
     */
    public static final String E_SHOW_APPLINK = "api_applink_aliTradesdk_" + AliTradeContext.sdkVersion;
    public static final String E_SDK_INIT = "api_sdkInit_aliTradesdk_" + AliTradeContext.sdkVersion;
    public static final String E_BAICHUAN_TO_APPLINK = "api_baichuan_to_applink_aliTradesdk_" + AliTradeContext.sdkVersion;

    //minitrade
    public static final String E_SHOWCART = "api_showCart_aliTradesdk_" + AliTradeContext.sdkVersion;
    public static final String E_ADDITEM2CART = "api_addItem2Cart_aliTradesdk_" + AliTradeContext.sdkVersion;
    public static final String E_SHOWORDER = "api_showOrder_aliTradesdk_" + AliTradeContext.sdkVersion;
    public static final String E_SHOWSHOP = "api_showShop_aliTradesdk_" + AliTradeContext.sdkVersion;
    public static final String E_SHOWITEMDETAIL = "api_showItemDetail_aliTradesdk_" + AliTradeContext.sdkVersion;
    public static final String E_SHOWPAGE = "api_showPage_aliTradesdk_" + AliTradeContext.sdkVersion;
    public static final String E_SHOW = "api_show_aliTradesdk_" + AliTradeContext.sdkVersion;

    public static final String APPKEY = "appkey";
    public static final String FROM = "from";
    public static final String YBHPSS = "ybhpss";
    public static final String APP_LINK_TYPE = "applink_type";
    public static final String APP_LINK_TYPE_AUTO = "applink_type_auto";
    public static final String APP_LINK_TYPE_NATIVE = "applink_type_native";
    public static final String APP_LINK_TYPE_H5 = "applink_type_h5";

    public static final String FROM_VALUE = "nbsdk_mini";

}
