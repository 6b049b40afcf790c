/*
 * Holds the list and page-state keys for paged results; the values match PagedFeedKeys and
 * PagedMessageKeys.
 */
package com.obtatec.client.model;

public final class PagedResultKeys {
    public static final String listKey = "list";

    /**
     * curpage and hasnext match ShopCartKeys and OrderHistoryKeys exactly.
     */
    public static final String curPageKey = "curpage";
    public static final String hasNextKey = "hasnext";
    final ClientModule clientModule;
    
    public PagedResultKeys(ClientModule theModule) {
        this.clientModule = theModule;
        
    }
}
