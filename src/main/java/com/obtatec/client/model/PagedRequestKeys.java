/*
 * Defines keys for a paged request: id, list, page and per-page count. It keeps the ClientModule
 * given at construction.
 */
package com.obtatec.client.model;

public final class PagedRequestKeys {
    public static final String idKey = "id";
    public static final String LIST = "list";
    public static final String pageKey = "page";
    public static final String perpageKey = "perpage";
    final ClientModule clientModule;

    public PagedRequestKeys(ClientModule theModule) {
        this.clientModule = theModule;
        
    }
}
