/*
 * Names the string keys for the fields of one group-buy product entry.
 */
package com.obtatec.client.model;

/**
 * 
 * TuanGouProduct每个对象的key
 * 
 */
public class GroupBuyProductKeys {
    
    public static final String ID = "id";
    public static final String CHANNEL = "channel";
    public static final String TITLE = "title";

    //链接
    public static final String URL = "url";
    
    /**
     * Maps to img, like PromotionKeys.IMG, while ProductKeys.IMAGE_URL uses imageurl, so these
     * keys are not interchangeable.
     */
    public static final String IMAGE = "img";

    public static final String IMAGE_URLS = "image_urls";
    
    public static final String PAY_NUM = "pay_num";
    
    public static final String PRICE = "price";
    
    public static final String SCORE = "score";
    
    public static final String AREA = "area";
    
    public static final String EXPRESS = "express";

}
