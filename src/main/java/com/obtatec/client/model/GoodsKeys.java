/*
 * Declares keys for goods data: item fields such as titles, prices, coupons and postage, paging
 * fields, sub-category entries and ad data. Every member apart from owner is a static constant, so
 * the keys can be used without creating an instance.
 */
package com.obtatec.client.model;

public final class GoodsKeys {
	final AppConfigModel owner;

	public GoodsKeys(AppConfigModel m) {
		this.owner = m;
	}

	public static final String TITLE_KEY = "title";
	public static final String GOOD_TYPE = "goods_type";
	public static final String IS_COUPON = "is_coupon";
	public static final String COUPON_QUOTA = "coupon_quota";
	public static final String COUPON_URL = "coupon_url";
	/**
	 * The values "goodsprice" and "sellprice" carry no underscore, unlike most keys here, so
	 * lookups must match them exactly.
	 */
	public static final String GOODS_PRICE = "goodsprice";
	public static final String SELL_PRICE = "sellprice";
	public static final String SELL = "sell";
	public static final String DISCOUNT_KEY = "discount";
	public static final String HASNEXT = "hasnext";
	public static final String CURPAGE = "curpage";
	public static final String IS_POSTFREE = "is_postfree";
	public static final String CHANNEL_ID = "channel_id";
	public static final String GOODS_ID = "goods_id";
	public static final String SUB_CATEGORY_JSON_TITLE = "sub_category_json_title";
	public static final String SUB_CATEGORY_JSON_TITLE_LIST = "sub_category_json_title_list";
	public static final String SUB_CATEGORY_JSON_RECOM_GOODS_LIST = "sub_category_json_recom_goods_list";
	public static final String SUB_CATEGORY_OPERATION_ITEM_CLICK = "sub_category_operation_item_click";
	/**
	 * TYPE_KEY has the value "type", the same as CommentsPraiseKeys.TYPE and
	 * PriceCompareKeys.TYPE.
	 */
	public static final String TYPE_KEY = "type";
	public static final String DATA = "data";
	public static final String LIST_KEY = "list";
	public static final String AD_DATA = "ad_data";
	public static final String ID_KEY = "id";
	public static final String NAME = "name";
	public static final String LINK_KEY = "link";
	public static final String IMG_KEY = "img";
}
