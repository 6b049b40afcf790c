package com.obtatec.client.model;

/**
 * One recommended goods of the home recommend list (RecommendGoodsItem).
 */
public class GoodsInfo {
    public String imageUrl;
    public String title;
    public String currentPrice;
    public String originalPrice;
    public String discount;
    public boolean freePost;
    public String soldCount;
    public String url;
}
