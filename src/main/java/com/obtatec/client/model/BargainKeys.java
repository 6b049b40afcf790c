/*
 * Names the string keys used for bargain-price list data. The values are static compile-time
 * constants, so code elsewhere inlines them and must be recompiled when one changes.
 */
package com.obtatec.client.model;

public final class BargainKeys {
	final AppConfigModel mAppConfigModel;

	public BargainKeys(AppConfigModel appConfigModel) {
		mAppConfigModel = appConfigModel;
	}

	// 版本号
	public static final String VERSION = "version";
	// 来源
	public static final String FROM = "from";
	/**
	 * Same value as BaseKeys.ID, so either constant reads the same entry.
	 */
	public static final String ID = "id";
	public static final String TITLE = "title";
	// 特价列表
	public static final String BARGAIN_PRICE_LIST = "bargain_price_list";
	// 折扣
	public static final String DISCOUNT = "discount";
	// 原价
	public static final String MARKET_PRICE = "market_price";
	// 现价
	public static final String SALE_PRICE = "sale_price";
	public static final String IMG = "img";
	// 链接
	public static final String LINK = "link";
	// 时间
	public static final String CREATE_TIME = "create_time";
	// 是否有下一页
	public static final String HASNEXT = "hasnext";
	// 当前页
	public static final String CURPAGE = "curpage";
	// 分类
	public static final String CATEGORY = "category";
}
