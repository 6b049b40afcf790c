/*
 * String keys for one browse-history entry; ID, TITLE and URL hold the same strings as the
 * same-named ProductKeys constants.
 */
package com.obtatec.client.model;

/**
 * 
 * 浏览历史每个对象的key
 * 
 */
public class HistoryKeys {
    public static final String ID = "id";

    // 名称 String
    public static final String TITLE = "title";

    // 商品链接 String
    public static final String URL = "url";

    public static final String TYPE = "type";

    public static final String TIME = "time";

    public static final String PLATFORM = "platform";
}
