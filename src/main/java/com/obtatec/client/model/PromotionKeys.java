/*
 * Keys for a promotion entry's title, image, message, next value and discount; the constructor
 * only stores the given module.
 */
package com.obtatec.client.model;

/**
 * 
 * 活动推广
 *
 */
public final class PromotionKeys {
    
    final ExtendedClientModule source;
    
    public PromotionKeys(ExtendedClientModule source) {
        this.source = source;
    }
    
    //标题(String)
    public static final String TITLE = "title";
    //图片(String)
    public static final String IMG = "img";
    //提示文字(String)
    public static final String MSG = "msg";
    
    public static final String NEXT = "next";
    //折扣
    public static final String DISCOUNT = "discount";
}
