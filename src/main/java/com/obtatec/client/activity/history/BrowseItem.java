package com.obtatec.client.activity.history;

/**
 * One row of the browse history: a page the user opened (title, link, summary, picture) and when,
 * plus whether it is selected in edit mode.
 */
public class BrowseItem {
    public long id;
    public String title;
    public String url;
    public String summary;
    public String image;
    public long time;
    public boolean selected;
}
