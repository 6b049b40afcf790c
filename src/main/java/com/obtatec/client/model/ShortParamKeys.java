/*
 * Holds the one-letter "s" key and the ClientModule given at construction.
 */
package com.obtatec.client.model;

public final class ShortParamKeys {
	public static final String sKey = "s";

	final ClientModule clientModule;
	
	public ShortParamKeys(ClientModule theModule) {
        this.clientModule = theModule;
        
    }
}
