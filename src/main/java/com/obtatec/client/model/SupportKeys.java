/*
 * Holds support keys for tip, list and "kf", and keeps the ExtendedClientModule given at
 * construction.
 */
package com.obtatec.client.model;

public final class SupportKeys {
	public static final String tipKey = "tip";

	public static final String listKey = "list";
	public static final String kfKey = "kf";

	final ExtendedClientModule extendedModule;

	public SupportKeys(ExtendedClientModule theModule) {
		this.extendedModule = theModule;
	}
}
