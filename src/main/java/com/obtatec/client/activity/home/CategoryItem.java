package com.obtatec.client.activity.home;

public class CategoryItem {
    public String icon;
    public String mName;
    public String summary;
    public int type;
    public String url;

    public CategoryItem(int type, String url, String name, String icon, String summary) {
        this.type = type;
        this.url = url;
        this.mName = name;
        this.icon = icon;
        this.summary = summary;
    }
}
