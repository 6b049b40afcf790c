/*
 * Declares keys for news banner lists and items. Most values, such as "id", "link" and "fav_id",
 * are shared with the popwin and tale list key classes.
 */
package com.obtatec.client.model;

public final class NewsBannerKeys {
	final AppConfigModel owner;

	public NewsBannerKeys(AppConfigModel m) {
		this.owner = m;
	}

	public static final String FAV_ID_KEY4 = "fav_id";
	public static final String ID_KEY9 = "id";
	public static final String LINK_KEY5 = "link";
	public static final String COMMENT_KEY3 = "comment";
	public static final String IS_FAVORITE_KEY3 = "is_favorite";
	public static final String BGCOLOR_KEY = "bgcolor";
	public static final String SHOW_TYPE_KEY = "show_type";
	public static final String NEWS_BANNAR_LIST = "news_bannar_list";
	public static final String LIST_KEY8 = "list";
	/**
	 * IMG_KEY4 is "img", not "image" as in CommentKeys.
	 */
	public static final String IMG_KEY4 = "img";
	
}
