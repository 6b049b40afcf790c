/*
 * Holds the single "cid" key and the ClientModule it was constructed with.
 */
package com.obtatec.client.model;

public final class CidKeys {
	public static final String cidKey = "cid";

	final ClientModule clientModule;

	public CidKeys(ClientModule theModule) {
		this.clientModule = theModule;
		
	}
}
