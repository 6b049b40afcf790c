/*
 * Holds the "page" request parameter key as a shared string constant.
 */
package com.obtatec.framework.model.bean;

public class PageParams {
    /**
     * 请求参数 page
     */
    public static final String PAGE = "page";
}
