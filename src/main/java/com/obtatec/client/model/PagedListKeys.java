/*
 * Keys for reading a paged list result: the current page, the list of items and whether another
 * page follows; the constructor keeps the given module.
 */
package com.obtatec.client.model;

/**
 * 
 * PagedListApiData每个对象的key
 *
 */
public final class PagedListKeys {
    
    final ExtendedClientModule source;
    
    public PagedListKeys(ExtendedClientModule source) {
        this.source = source;
    }
    
    //当前页数
    public static final String CURPAGE="curpage";
    //返回结果列表
    public static final String LIST="list";
    //是否可以翻页
    public static final String HASNEXT = "hasnext";
}
