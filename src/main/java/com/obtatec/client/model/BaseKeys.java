/*
 * Holds a single static key that callers read through the class name, without an instance.
 */
package com.obtatec.client.model;

public final class BaseKeys {
	final AppConfigModel owner;

	public BaseKeys(AppConfigModel m) {
		this.owner = m;
	}
	
	public static final String ID = "id";
}
