/*
 * Keys for search data: keyword, link, list and a Taobao search address; LIST equals
 * PagedListKeys.LIST.
 */
package com.obtatec.client.model;

/**
 * 
 * 搜索每个对象的key
 *
 */
public final class SearchKeys {
    
	final ExtendedClientModule source;
	
	public SearchKeys(ExtendedClientModule source) {
        this.source = source;
    }
	
	public static final String KEYWORD = "keyword";
	public static final String LINK = "link";
	public static final String LIST = "list";

    public static final String TAOBAO_SEARCH_URL = "taobao_search_url";
}
