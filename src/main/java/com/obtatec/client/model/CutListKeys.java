/*
 * Declares keys for the cut list, its paging fields and its item fields, such as shop, goods,
 * share and price values. All are static string constants; the class is final, and an instance
 * holds nothing but the AppConfigModel passed in.
 */
package com.obtatec.client.model;

public final class CutListKeys {
	final AppConfigModel owner;

	public CutListKeys(AppConfigModel m) {
		this.owner = m;
	}

	public static final String ID_KEY4 = "id";
	/**
	 * HAS_NEXT_KEY and CURPAGE_KEY use "hasnext" and "curpage" without underscores, unlike
	 * AppListKeys' "has_next" and "current_page".
	 */
	public static final String HAS_NEXT_KEY = "hasnext";
	public static final String CURPAGE_KEY = "curpage";
	public static final String CUT_LIST = "cut_list";
	public static final String SHOP_URL = "shop_url";
	public static final String GOODS_TITLE = "goods_title";
	public static final String SHARE_TITLE = "share_title";
	public static final String GOODS_IMG = "goods_img";
	public static final String PRICE = "price";
	public static final String CUT_URL = "cut_url";
	public static final String DETAIL_URL = "detail_url";
	public static final String SHARE_URL = "share_url";
	public static final String SHOP_LOGO = "shop_logo";
	public static final String LIST_KEY3 = "list";
	public static final String TIPS = "tips";
	/**
	 * CUT_INFO_KEY has the same value as CutInfoKeys.CUT_INFO.
	 */
	public static final String CUT_INFO_KEY = "cut_info";
	public static final String CURRENT_PRICE_KEY = "current_price";
	public static final String CUT_MSG_KEY = "cut_msg";
	public static final String CAN_CUT_KEY = "can_cut";
	public static final String CUT_CODE_KEY = "cut_code";
	public static final String SHOP_TITLE = "shop_title";
}
