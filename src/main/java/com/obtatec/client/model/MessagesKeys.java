/*
 * Declares keys for message lists and their entries, including paging, type, time, label and
 * favorite fields. Each is a static string constant; the constructor does nothing beyond storing
 * the AppConfigModel.
 */
package com.obtatec.client.model;

public final class MessagesKeys {
	final AppConfigModel owner;

	public MessagesKeys(AppConfigModel m) {
		this.owner = m;
	}

	public static final String MESSAGES_LIST = "messages_list";
	public static final String LIKE_KEY = "like";
	public static final String URL_KEY3 = "url";
	public static final String HAS_NEXT_KEY3 = "hasnext";
	public static final String CURPAGE_KEY5 = "curpage";
	public static final String FAV_ID_KEY3 = "fav_id";
	public static final String ID_KEY8 = "id";
	public static final String LIST_KEY7 = "list";
	public static final String COMMENT_KEY2 = "comment";
	public static final String FROM_KEY2 = "from";
	/**
	 * TRUE_ID is a separate key from ID_KEY8, so an entry can carry both "id" and "true_id".
	 */
	public static final String TRUE_ID = "true_id";
	public static final String MSG_TYPE = "msg_type";
	public static final String TIME_KEY = "time";
	public static final String LABEL = "label";
	public static final String CATE = "cate";
	public static final String IS_SYS = "is_sys";
	public static final String MSG = "msg";
	public static final String IS_FAVORITE_KEY2 = "is_favorite";
	public static final String DESC = "desc";
}
