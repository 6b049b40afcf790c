/*
 * Declares keys for a comment's favorite state; FAV_ID_KEY equals CommentsFavoriteKeys.FAV_ID, so
 * both read the same entry.
 */
package com.obtatec.client.model;

public final class CommentsFavoriteStateKeys {
	final AppConfigModel owner;

	public CommentsFavoriteStateKeys(AppConfigModel m) {
		this.owner = m;
	}

	public static final String COMMENTS_IS_FAVORITE = "comments_is_favorite";
	// 是否已收藏
	public static final String IS_FAV = "is_fav";
	public static final String FAV_ID_KEY = "fav_id";
}
