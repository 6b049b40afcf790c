/*
 * Declares one static string key; an instance only keeps the AppConfigModel it receives.
 */
package com.obtatec.client.model;

public final class CancelFavoriteKeys {
	final AppConfigModel owner;

	public CancelFavoriteKeys(AppConfigModel m) {
		this.owner = m;
	}

	public static final String CANCEL_FAVORITE = "cancel_favorite";
}
