/*
 * Declares keys for recommended goods lists and titles, reusing GoodsKeys item values such as
 * "goodsprice", "sellprice" and "is_postfree".
 */
package com.obtatec.client.model;

public final class RecommendKeys {
	final AppConfigModel owner;

	public RecommendKeys(AppConfigModel m) {
		this.owner = m;
	}

	/**
	 * POSITION is "position"; AppListKeys uses "app_list_position" instead.
	 */
	public static final String POSITION = "position";
	public static final String TITLE_KEY5 = "title";
	public static final String GOODS_PRICE_KEY = "goodsprice";
	public static final String SELL_PRICE_KEY = "sellprice";
	public static final String SELL_KEY = "sell";
	public static final String DISCOUNT_KEY2 = "discount";
	public static final String HASNEXT_KEY4 = "hasnext";
	public static final String CURPAGE_KEY7 = "curpage";
	public static final String IS_POSTFREE_KEY = "is_postfree";
	/**
	 * ID_KEY14 matches GoodsKeys.ID_KEY.
	 */
	public static final String ID_KEY14 = "id"; 
	public static final String LINK_KEY7 = "link";
	public static final String IMG_KEY5 = "img";
	public static final String RECOMMEND_JSON_TITLE = "recommend_json_title";
	public static final String RECOMMEND_JSON_TITLE_LIST = "recommend_json_title_list";
	/**
	 * LIST_KEY13 and LIST_KEY14 both hold "list", so either one reads the same entry.
	 */
	public static final String LIST_KEY13 = "list";
	public static final String DATA_URL = "data_url";
	public static final String LIST_KEY14 = "list";   
}
