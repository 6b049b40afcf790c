package com.obtatec.client.model;

/**
 * One sub-category of a category page: an icon with a title that opens its url, or, for the
 * "whole category" entry, the category id whose groups are shown.
 */
public class SubCategory {
    private String cateId;
    private String icon;
    private String title;
    private String url;

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
