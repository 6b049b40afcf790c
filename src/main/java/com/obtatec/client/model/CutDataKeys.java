/*
 * Declares keys for cut data. Several values, such as "current_price", "cut_msg" and "can_cut",
 * equal keys in CutInfoKeys and CutListKeys, so any of those constants addresses the same entry.
 */
package com.obtatec.client.model;

public final class CutDataKeys {
	final AppConfigModel owner;

	public CutDataKeys(AppConfigModel m) {
		this.owner = m;
	}

	public static final String ID_KEY6 = "id";
	public static final String DATA_KEY2 = "data";
	public static final String CURRENT_PRICE_KEY2 = "current_price";
	public static final String CUT_MSG_KEY2 = "cut_msg";
	public static final String CAN_CUT_KEY2 = "can_cut";
	public static final String CUT_CODE_KEY2 = "cut_code";
	public static final String IS_CUT_KEY = "is_cut";
	public static final String DATA_INFO = "data_info";
	public static final String IS_BUY = "is_buy";
}
