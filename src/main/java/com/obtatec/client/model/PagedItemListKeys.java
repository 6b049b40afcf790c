/*
 * Defines keys for a paged item list: list, id, item id and type, plus a request-side "page" key
 * that differs from the "curpage" used by the result classes.
 */
package com.obtatec.client.model;

public final class PagedItemListKeys {
    public static final String LIST = "list";
    public static final String ID = "id";
    public static final String ITEM_ID = "item_id";
    public static final String TYPE = "type";

	public static final String pageKey = "page";
	final ClientModule clientModule;
    
    public PagedItemListKeys(ClientModule theModule) {
        this.clientModule = theModule;
        
    }
}
