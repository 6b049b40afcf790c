/*
 * Declares the type id key; the constructor just stores the model.
 */
package com.obtatec.client.model;

public final class TypeKeys {
	final AppConfigModel owner;

	public TypeKeys(AppConfigModel m) {
		this.owner = m;
	}

	public static final String TYPE_ID = "type_id";
}
