/*
 * Holds item keys for type, id and item id, and keeps the ClientModule given at construction.
 */
package com.obtatec.client.model;

public final class ItemKeys {
    public static final String TYPE = "type";
    public static final String ID = "id";
    public static final String itemIdKey = "item_id";
    final ClientModule clientModule;
    
    public ItemKeys(ClientModule theModule) {
        this.clientModule = theModule;
        
    }
}
