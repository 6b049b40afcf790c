/*
 * Holds the single "type" key and the ClientModule passed to the constructor.
 */
package com.obtatec.client.model;

public final class RequestTypeKeys {
	public static final String TYPE = "type";

	final ClientModule clientModule;

	public RequestTypeKeys(ClientModule theModule) {
		this.clientModule = theModule;
		
	}
}
