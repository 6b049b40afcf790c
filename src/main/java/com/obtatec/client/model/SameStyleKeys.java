/*
 * Declares keys for same-style listings and their items, covering shop rating, logistics, service,
 * price and pay-count fields.
 */
package com.obtatec.client.model;

/**
 * Unlike most key classes here, this one is not final, so it can be subclassed.
 */
public class SameStyleKeys {
	final AppConfigModel owner;

	public SameStyleKeys(AppConfigModel m) {
		this.owner = m;
	}

	public static final String TITLE = "title";
	public static final String URL = "url";
	public static final String CHANNEL = "channel";
	public static final String SAME_STYLE_LIST = "same_style_list";
	public static final String IS_HIGH_LIGHT = "is_high_light";
	public static final String LIST_KEY15 = "list";
	/**
	 * The constant is named IMAGE but its value is "img", matching PriceCompareKeys.IMG_KEY6, not
	 * CommentKeys.IMAGE.
	 */
	public static final String IMAGE = "img";
	public static final String IS_MIN_PRICE = "is_min_price";
	/**
	 * IS_MAX_PAY_KEY, EXPRESS_KEY and PAY_NUM_KEY share values with PriceCompareKeys.
	 */
	public static final String IS_MAX_PAY_KEY = "is_max_pay";
	public static final String SHOP_TITLE_KEY = "shop_title";
	public static final String SHOP_LEVEL = "shop_level";
	public static final String LEVEL_ICON = "level_icon";
	public static final String LOGISTICS = "logistics";
	public static final String SERVICE = "service";
	public static final String DESCRIPTION = "description";
	public static final String IS_CURRENT = "is_current";
	public static final String EXPRESS_KEY = "express";
	public static final String PAY_NUM_KEY = "pay_num";
	public static final String SCORE = "score";
	public static final String AREA = "area";
	public static final String PRICE_KEY3 = "price";
}
