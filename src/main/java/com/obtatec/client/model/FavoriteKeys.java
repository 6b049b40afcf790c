/*
 * Holds keys for favorite data (the info block, item id and favorite id) and keeps the
 * AppConfigModel passed in.
 */
package com.obtatec.client.model;

public final class FavoriteKeys {
	public static final String favInfoKey = "fav_info";
	public static final String itemIdKey = "item_id";
	public static final String favIdKey = "fav_id";

	AppConfigModel modelHub;

	public FavoriteKeys(AppConfigModel theModelHub) {
		this.modelHub = theModelHub;
	}
}
