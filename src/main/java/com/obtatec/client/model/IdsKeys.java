/*
 * Holds the "ids" key and the ClientModule passed in; unlike most key classes here, this one is
 * not final.
 */
package com.obtatec.client.model;

public class IdsKeys {
    public static final String idsKey = "ids";

    final ClientModule clientModule;
    
    public IdsKeys(ClientModule theModule) {
        this.clientModule = theModule;
        
    }
}
