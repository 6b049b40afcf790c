package com.obtatec.client.model;

/**
 * A goods row of a category page: two goods side by side (the right one is null when the list has
 * an odd count). The row type tells operation goods from TaoBao goods.
 */
public class RecommendGoodsRowItem extends RecommendTitleItem {
    private ShoppingGoods leftGoods;
    private ShoppingGoods rightGoods;

    public ShoppingGoods getLeftGoods() {
        return leftGoods;
    }

    public void setLeftGoods(ShoppingGoods leftGoods) {
        this.leftGoods = leftGoods;
    }

    public ShoppingGoods getRightGoods() {
        return rightGoods;
    }

    public void setRightGoods(ShoppingGoods rightGoods) {
        this.rightGoods = rightGoods;
    }
}
