package com.obtatec.client.model;

/**
 * 
 * 引导标记
 *
 */
public final class GuideKeys {
    
    /**
     * 下单引导
     */
    public static final String GUIDE_ORDER = "guide_order";
    
    /**
     * 收藏引导
     */
    public static final String GUIDE_FAVOR = "guide_favor";

    /**
     * 商品对比引导
     */
    public static final String GUIDE_PRODUCT_CONTRAST = "guide_product_contrast";

    /**
     * 添加关注引导
     */
    public static final String GUIDE_ADD_ATTENTION = "guide_add_attention";

    /**
     * 添加收藏引导
     */
    public static final String GUIDE_ADD_FAVOR = "guide_add_favor";

    /**
     * Webview引导
     */
    public static final String GUIDE_WEBVIEW = "guide_webview";
    
    /**
     * 设置密码引导
     */
    public static final String GUIDE_SET_PWD = "guide_set_pwd";
    
    /**
     * 注册引导
     */
    public static final String GUIDE_REGISTER = "guide_register";
    
    /**
     * 购物车引导
     */
    public static final String GUIDE_SHOP_CART = "guide_shop_cart";

}
