/*
 * Declares one static key; instances just keep the given AppConfigModel.
 */
package com.obtatec.client.model;

public final class RemoveFavoriteKeys {
	final AppConfigModel owner;

	public RemoveFavoriteKeys(AppConfigModel m) {
		this.owner = m;
	}

	public static final String REMOVE_FAVORITE = "remove_favorite";
}
