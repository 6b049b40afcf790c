/*
 * Holds keys for a titled list (list, id and title) and the ExtendedClientModule passed in.
 */
package com.obtatec.client.model;

public final class TitledListKeys {

    public static final String listKey = "list";
    public static final String idKey = "id";
    public static final String titleKey = "title";
    final ExtendedClientModule extendedModule;
    
    public TitledListKeys(ExtendedClientModule theModule) {
        this.extendedModule = theModule;
        
    }
}
