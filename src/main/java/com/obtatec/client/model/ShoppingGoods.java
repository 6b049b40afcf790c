package com.obtatec.client.model;

/**
 * One goods entry of a category page's "recommend for you" list (an operation goods with an
 * optional coupon, or a TaoBao search goods). Prices and counts stay the strings the server sends.
 */
public class ShoppingGoods {
    private String imageUrl;
    private String title;
    private String currentPrice;
    private String originalPrice;
    private String discount;
    private boolean freePost;
    private String soldCount;
    private String url;
    /** 1 when the goods carries a coupon (couponPrice and couponUrl are then set). */
    private int couponType;
    private String couponPrice;
    private String couponUrl;
    /** The row type its goods row takes (1 operation goods, 2 TaoBao goods). */
    private int goodsType;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public boolean isFreePost() {
        return freePost;
    }

    public void setFreePost(boolean freePost) {
        this.freePost = freePost;
    }

    public String getSoldCount() {
        return soldCount;
    }

    public void setSoldCount(String soldCount) {
        this.soldCount = soldCount;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public String getCouponUrl() {
        return couponUrl;
    }

    public void setCouponUrl(String couponUrl) {
        this.couponUrl = couponUrl;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }
}
