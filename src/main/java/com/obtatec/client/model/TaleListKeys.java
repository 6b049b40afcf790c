/*
 * Declares keys for tale list data: paging fields, per-item display fields such as bgcolor and
 * show_type, and source, tag and hit counts. All are static constants, so no instance is needed to
 * use them.
 */
package com.obtatec.client.model;

public final class TaleListKeys {
	final AppConfigModel owner;

	public TaleListKeys(AppConfigModel m) {
		this.owner = m;
	}

	public static final String TITLE_KEY3 = "title";
	public static final String LINK_KEY6 = "link";
	public static final String HASNEXT_KEY3 = "hasnext";
	public static final String CURPAGE_KEY6 = "curpage";
	public static final String FAV_ID_KEY5 = "fav_id";
	public static final String ID_KEY10 = "id";
	public static final String COMMENT_KEY4 = "comment";
	public static final String IS_FAVORITE_KEY4 = "is_favorite";
	public static final String BGCOLOR_KEY2 = "bgcolor";
	public static final String SHOW_TYPE_KEY2 = "show_type";
	public static final String LIST_KEY9 = "list";
	/**
	 * IMAGE_KEY2 is "image", matching CommentKeys.IMAGE rather than the "img" keys.
	 */
	public static final String IMAGE_KEY2 = "image";
	public static final String TALE_LIST_JO = "tale_list_jo";
	public static final String AD_ID = "ad_id";
	public static final String HITS_KEY = "hits";
	public static final String TAG_ID = "tag_id";
	public static final String RECOMMEND_KEY = "recommend";
	public static final String CAT = "cat";
	public static final String SOURCE_KEY = "source";
	public static final String START_TIME_KEY = "start_time";
	/**
	 * SHOW_TYPE_INNER is a separate key from SHOW_TYPE_KEY2, so an item can carry both.
	 */
	public static final String SHOW_TYPE_INNER = "show_type_inner";
	public static final String URL_KEY4 = "url";
}
