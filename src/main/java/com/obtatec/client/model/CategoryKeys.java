/*
 * Holds the "category" and "version" keys and keeps the ClientModule passed to the constructor.
 */
package com.obtatec.client.model;

public final class CategoryKeys {
    public static final String CATEGORY = "category";
    public static final String VERSION = "version";

    final ClientModule clientModule;

    public CategoryKeys(ClientModule theModule) {
        this.clientModule = theModule;
        
    }

}
