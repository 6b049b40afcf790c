/*
 * Holds the same list, "curpage" and "hasnext" strings as PagedFeedKeys, tied to an
 * ExtendedClientModule.
 */
package com.obtatec.client.model;

public final class PagedMessageKeys {
    public static final String listKey = "list";

    public static final String curPageKey = "curpage";
    public static final String hasNextKey = "hasnext";
    final ExtendedClientModule extendedModule;
    
    public PagedMessageKeys(ExtendedClientModule theModule) {
        this.extendedModule = theModule;
        
    }
}
