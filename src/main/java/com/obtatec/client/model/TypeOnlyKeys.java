/*
 * Holds the single "type" key, the same string as RequestTypeKeys.TYPE.
 */
package com.obtatec.client.model;

public final class TypeOnlyKeys {
	public static final String TYPE = "type";
	final ClientModule clientModule;
	
	public TypeOnlyKeys(ClientModule theModule) {
        this.clientModule = theModule;
        
    }
}
