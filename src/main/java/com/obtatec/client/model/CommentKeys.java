/*
 * Collects string keys named for comment entries and their fields, from identity, author and media
 * fields to counters such as praise, hits and question and answer totals. All are static
 * constants, so they are used through the class name; the constructor only keeps the
 * AppConfigModel it is given.
 */
package com.obtatec.client.model;

public final class CommentKeys {
	final AppConfigModel owner;

	public CommentKeys(AppConfigModel m) {
		this.owner = m;
	}

	public static final String ID = "id";
	public static final String IMAGE = "image";
	public static final String SOURCE = "source";
	public static final String TITLE = "title";
	public static final String URL = "url";
	public static final String PRAISE = "praise";
	public static final String AVATAR = "avatar";
	public static final String FAV_ID = "fav_id";
	public static final String COMMENTS_JSON_LIST_TITLE_INFO = "comments_json_list_title_info";
	public static final String COMMENTS_JSON_LIST_INFO = "comments_json_list_info";
	public static final String IS_NEWEST = "is_newest";
	public static final String AUTHOR = "author";
	public static final String IMAGES = "images";
	public static final String SUMMARY = "summary";
	public static final String LIKE = "like";
	public static final String FAVORITE = "favorite";
	public static final String START_TIME = "start_time";
	public static final String COMMENT = "comment";
	public static final String IS_FAVORITE = "is_favorite";
	public static final String WORDS = "words";
	public static final String INTRO = "intro";
	public static final String QUS_TOTAL = "qus_total";
	public static final String ANS_TOTAL = "ans_total";
	/**
	 * Holds the same value as IMAGE, so the two constants are interchangeable and address one
	 * entry.
	 */
	public static final String IMAGE_KEY = "image";
	public static final String HITS = "hits";
	public static final String RECOMMEND = "recommend";
}
