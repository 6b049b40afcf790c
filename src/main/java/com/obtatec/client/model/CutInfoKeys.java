/*
 * Declares keys for cut info records as static constants reachable without an instance; the
 * constructor just keeps the given AppConfigModel.
 */
package com.obtatec.client.model;

public final class CutInfoKeys {
	final AppConfigModel owner;

	public CutInfoKeys(AppConfigModel m) {
		this.owner = m;
	}

	public static final String ID_KEY3 = "id";
	public static final String DATA_KEY = "data";
	public static final String CUT_INFO = "cut_info";
	public static final String CUT_DATA = "cut_data";
	/**
	 * This constant and CUT_MSG, CAN_CUT and CUT_CODE below equal the matching *_KEY2 constants in
	 * CutDataKeys.
	 */
	public static final String CURRENT_PRICE = "current_price";
	public static final String STATUS = "status";
	public static final String CUT_MSG = "cut_msg";
	public static final String CAN_CUT = "can_cut";
	public static final String CUT_CODE = "cut_code";
	public static final String IS_CUT = "is_cut";
	public static final String RANGE = "range";
	public static final String IS_SCORE = "is_score";
}
