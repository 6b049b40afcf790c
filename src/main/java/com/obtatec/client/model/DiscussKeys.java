/*
 * Declares keys for discussion lists and their entries. The constants are static, so callers use
 * the class name, and an instance only stores the given AppConfigModel.
 */
package com.obtatec.client.model;

public final class DiscussKeys {
	final AppConfigModel owner;

	public DiscussKeys(AppConfigModel m) {
		this.owner = m;
	}

	public static final String CONTENT = "content";
	public static final String ID = "id";
	public static final String LIST = "list";
	public static final String REGION = "region";
	/**
	 * TIME maps to "create_time", not "time", so it matches BargainKeys.CREATE_TIME.
	 */
	public static final String TIME = "create_time";
	public static final String UID = "uid";
	public static final String PRAISE = "praise";

	public static final String HASNEXT_KEY = "hasnext";
	public static final String CURPAGE_KEY2 = "curpage";
	public static final String DISCUSS_LIST = "discuss_list";
	public static final String NICKNAME = "nickname";
	public static final String ITEM_ID = "item_id";
	public static final String PRAISE_ID = "praise_id";
}
