package com.alibaba.nb.android.trade.constants;

/**
 * 拦截用的URL正则，从开头匹配 host+path（见AliTradeMatchInfo）。
 */
public class AliTradeREUrlsConstants {

    public static final String[] RE_LOGIN_URLS = new String[]{
            "login\\.m\\.taobao\\.com/login\\.htm",
            "login\\.(wapa|waptest)\\.taobao\\.com/login\\.htm",
            "login\\.taobao\\.com/member/login\\.jhtml",
            "login\\.m\\.tmall\\.com/"
    };

    public static final String[] RE_LOGOUT_URLS = new String[]{
            "login\\.m\\.taobao\\.com/logout\\.htm",
            "login\\.(wapa|waptest)\\.taobao\\.com/logout\\.htm"
    };

    public static final String[] RE_ALIPAY_URLS = new String[]{
            "mclient\\.alipay(dev)?\\.com/cashier/mobilepay\\.htm",
            "mclient\\.alipay(dev)?\\.com/home/exterfaceAssign\\.htm",
            "mclient\\.alipay(dev)?\\.com/w/trade_pay\\.do"
    };

    public static final String[] RE_ADDCART_URLS = new String[]{
            "h5\\.(m|wapa|waptest)\\.taobao\\.com/awp/base/addCart\\.htm",
            "h5\\.(m|wapa|waptest)\\.taobao\\.com/cart/addCart"
    };

    public static final String[] RE_SHOP_URLS = new String[]{
            "shop\\d+\\.(m|wapa|waptest)\\.taobao\\.com",
            "shop\\.m\\.taobao\\.com/shop/shop_index\\.htm",
            "[\\w-]+\\.m\\.tmall\\.com/shop/shop_index\\.htm"
    };

    public static final String[] RE_DETAIL_URLS = new String[]{
            "h5\\.(m|wapa|waptest)\\.taobao\\.com/awp/core/detail\\.htm",
            "a\\.m\\.taobao\\.com/i\\d+\\.htm",
            "item\\.taobao\\.com/item\\.htm",
            "detail\\.m\\.tmall\\.com/item\\.htm"
    };

    public static final String[] RE_ADD_PARAM_URLS = new String[]{
            "[\\w.-]*\\.(m|wapa|waptest)\\.taobao\\.com/",
            "[\\w.-]*\\.m\\.tmall\\.com/"
    };
}
