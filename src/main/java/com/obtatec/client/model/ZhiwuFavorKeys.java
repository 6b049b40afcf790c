/*
 * Defines keys for the ZhiwuFavor list: id, title, URL, comment, hits, background color, category,
 * source, start time and image. It keeps the AppConfigModel passed in.
 */
package com.obtatec.client.model;

public final class ZhiwuFavorKeys {
    public static final String zhiwuFavorJsonListInfoKey = "zhiwu_favor_json_list_info";
    public static final String ID = "id";
    public static final String TITLE = "title";
    public static final String URL = "url";
    public static final String commentKey = "comment";
    public static final String hitsKey = "hits";
    public static final String bgcolorKey = "bgcolor";
    public static final String catKey = "cat";
    public static final String sourceKey = "source";
    public static final String startTimeKey = "start_time";

    /**
     * IMAGE is "image" here, while ArticleKeys.IMAGE and ImageListKeys.IMAGE use "img", so the two
     * are not interchangeable.
     */
    public static final String IMAGE = "image";

    AppConfigModel modelHub;

    public ZhiwuFavorKeys(AppConfigModel theModelHub) {
        this.modelHub = theModelHub;
    }
}
