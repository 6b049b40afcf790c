package com.obtatec.client.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of the "whole category" section: a group title and its sub-categories.
 */
public class WholeCategoryItem extends RecommendTitleItem {
    private String title;
    private List<SubCategory> list = new ArrayList<SubCategory>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<SubCategory> getList() {
        return list;
    }

    public void setList(List<SubCategory> list) {
        this.list = list;
    }
}
