/*
 * Holds the "https_status" key and the ExtendedClientModule passed to the constructor.
 */
package com.obtatec.client.model;

public final class HttpsStatusKeys {
	final ExtendedClientModule extendedModule;

	public HttpsStatusKeys(ExtendedClientModule theModule) {
		this.extendedModule = theModule;
	}

	public static final String httpsStatusKey = "https_status";

}
