/*
 * Gathers parameter names and values as constants: device identifiers, url and page keys, two int
 * item types, app action words and update mode words.
 */
package com.obtatec.client.business.statistics;

/**
 * Unlike the other key holders in this package, this class is not final.
 */
public class ParamKeys {

	public static final String ANDROID_ID = "android_id";
	public static final String MAC_ADDRESS = "mac_address";
	/**
	 * KEY_ACTION holds boot, while ACTION_KEY below holds action; the names differ only in word
	 * order.
	 */
	public static final String KEY_ACTION = "boot";
	
	public static final String URL_KEY="url";
	public static final String FRAGMENT_KEY="fragment";
	
	public static final String PAGE_INDEX_KEY = "page_index";
	public static final String PAGE_TAG_KEY = "page_tag";
	
	
	
	/**
	 * These two are ints, not Strings, with values 3 and 5.
	 */
	public static final int ITEM_TYPE_3 =3;
	public static final int ITEM_TYPE_5 =5;
	
	public static final String DOWNLOAD_APP_ACTION = "downloadapp";
	public static final String INSTALL_APP_ACTION = "installapp";
	public static final String UPGRADE_APP_ACTION = "upgradeapp";
	public static final String OPEN_APP_ACTION = "openapp";
	public static final String ACTION_KEY = "action";
	
	/**
	 * UPDATE_MODE is written in camel case, unlike the snake case page keys above.
	 */
	public static final String UPDATE_MODE = "updateMode";
	public static final String AUTO_MODE = "auto";
	public static final String MANUAL_MODE = "manual";
	
}
