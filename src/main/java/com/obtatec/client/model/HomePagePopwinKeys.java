/*
 * Declares keys for the home page popwin data. Numbered names such as ID_KEY7 and LINK_KEY3 still
 * hold plain values like "id" and "link".
 */
package com.obtatec.client.model;

public final class HomePagePopwinKeys {
	final AppConfigModel owner;

	public HomePagePopwinKeys(AppConfigModel m) {
		this.owner = m;
	}

	public static final String ID_KEY7 = "id";
	public static final String LINK_KEY3 = "link";
	public static final String HOME_PAGE_POPWIN_JO = "home_page_popwin_jo";
	public static final String LIST_KEY6 = "list";
	public static final String BGIMG = "bgimg";
	public static final String MODE = "mode";
	/**
	 * VERSION_KEY equals BargainKeys.VERSION and IconKeys.VERSION_KEY2, so all three read one
	 * entry.
	 */
	public static final String VERSION_KEY = "version";
	public static final String COMMENT_KEY = "comment";
	public static final String IS_FAVORITE_KEY = "is_favorite";
	public static final String BGCOLOR = "bgcolor";
	public static final String SHOW_TYPE = "show_type";
	public static final String FAV_ID_KEY2 = "fav_id";
}
