package com.obtatec.client.model;

/**
 * A row of a category page's list (CategoryRecommendAdapter): the row's view type is kept here;
 * the whole-category groups, their title and the goods rows extend it.
 */
public class RecommendTitleItem {
    private int type;

    public RecommendTitleItem() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
