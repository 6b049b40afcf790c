/*
 * Holds the single "cat_id" key along with the ClientModule it was created with.
 */
package com.obtatec.client.model;

public final class CatIdKeys {
    public static final String catIdKey = "cat_id";
    final ClientModule clientModule;
    
    public CatIdKeys(ClientModule theModule) {
        this.clientModule = theModule;
        
    }

}
