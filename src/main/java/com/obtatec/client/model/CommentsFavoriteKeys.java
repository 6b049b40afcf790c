/*
 * Declares two static keys; FAV_ID shares its value with the fav_id keys in other key classes.
 */
package com.obtatec.client.model;

public final class CommentsFavoriteKeys {
	final AppConfigModel owner;

	public CommentsFavoriteKeys(AppConfigModel m) {
		this.owner = m;
	}

	public static final String FAV_ID = "fav_id";
	public static final String COMMENTS_FAVORITE = "comments_favorite";
}
