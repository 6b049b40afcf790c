/*
 * Holds the "oid" and "id" keys. They are separate strings, so the two identifiers never overlap.
 */
package com.obtatec.client.model;

public final class OidKeys {
	public static final String oidKey = "oid";
	public static final String idKey = "id";

	final ClientModule clientModule;

	public OidKeys(ClientModule theModule) {
		this.clientModule = theModule;
	}
}
