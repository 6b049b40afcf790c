/*
 * Holds the single "id" key and the ClientModule given at construction.
 */
package com.obtatec.client.model;

public final class IdKeys {
	public static final String idKey = "id";

	final ClientModule clientModule;

	public IdKeys(ClientModule theModule) {
		this.clientModule = theModule;
		
	}

}
