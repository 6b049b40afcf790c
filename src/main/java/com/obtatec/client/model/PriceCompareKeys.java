/*
 * Declares keys for price-comparison data: the current goods, same-item lists, price differences
 * and history, along with generic fields such as id, title, type and url. All are static constants
 * usable without an instance.
 */
package com.obtatec.client.model;

public final class PriceCompareKeys {
	final AppConfigModel owner;

	public PriceCompareKeys(AppConfigModel m) {
		this.owner = m;
	}

	public static final String CHANNEL = "channel";
	public static final String ID = "id";
	public static final String LIST = "list";
	public static final String TIME = "time";
	public static final String TITLE = "title";
	public static final String TYPE = "type";
	public static final String URL = "url";
	public static final String X = "x";
	public static final String Y = "y";
	public static final String IMG_KEY6 = "img";
	public static final String SAME_AND_PRICE_LIST_INFO = "same_and_price_list_info";
	public static final String CUR_GOODS = "cur_goods";
	public static final String TB_SAME = "tb_same";
	public static final String O_SAME = "o_same";
	public static final String UNIQUE_PID = "unique_pid";
	public static final String EXPRESS = "express";
	public static final String PAY_NUM = "pay_num";
	public static final String PRICE_DIFF = "price_diff";
	public static final String PRICE_DIFF_TYPE = "price_diff_type";
	public static final String IS_MAX_PAY = "is_max_pay";
	public static final String IS_PRICE_LOWEST = "is_price_lowest";
	/**
	 * UNIPID ("unipid") and UNIQUE_PID ("unique_pid") are different strings, so they address
	 * different entries.
	 */
	public static final String UNIPID = "unipid";
	public static final String HISTORY = "history";
	public static final String GOODS_ID_KEY = "goods_id";
	/**
	 * PRICE_KEY2 equals GoodsListKeys.PRICE_KEY and CutListKeys.PRICE.
	 */
	public static final String PRICE_KEY2 = "price";

}
