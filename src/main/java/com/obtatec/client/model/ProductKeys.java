/*
 * Names the string keys for one product's fields, including prices and a bitmap, plus seven int
 * view codes.
 */
package com.obtatec.client.model;

/**
 * 
 * TuanGouProduct每个对象的key
 * 
 */
public class ProductKeys {
    /**
     * ID, TITLE and URL are the plain strings id, title and url, which several other key classes
     * here share.
     */
    public static final String ID = "id";

    // 名称 String
    public static final String TITLE = "title";

    // 商品链接 String
    public static final String URL = "url";

    // 图片 String
    public static final String IMAGE_URL = "imageurl";

    public static final String CUT_CODE = "cut_code";

    // BitMap
    public static final String BITMAP = "bitmap";
    
    // 当前价格
    public static final String CURRENT_PRICE = "current_price";
    
    // 原始价格
    public static final String PRICE = "price";

    // View类型
    public static final int VIEW_0 = 0;

    /**
     * VIEW_0 to VIEW_6 form the contiguous range 0 to 6 with no gaps.
     */
    public static final int VIEW_1 = 1;

    public static final int VIEW_2 = 2;

    public static final int VIEW_3 = 3;

    public static final int VIEW_4 = 4;

    public static final int VIEW_5 = 5;

    public static final int VIEW_6 = 6;
}
