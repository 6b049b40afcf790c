/*
 * Defines keys for integral record data: a block key, a list with page state ("curpage",
 * "hasnext"), and entries carrying name, date, current date, items and score. It keeps the
 * AppConfigModel passed in.
 */
package com.obtatec.client.model;

public final class IntegralRecordKeys {
	public static final String hasNextKey = "hasnext";
	public static final String curPageKey = "curpage";
	public static final String nameKey = "name";
	public static final String listKey = "list";
	public static final String dateKey = "date";
	public static final String integralRecordListJoKey = "integral_record_list_jo";
	public static final String curDateKey = "cur_date";
	public static final String itemsKey = "items";
	public static final String scoreKey = "score";

	AppConfigModel modelHub;

	public IntegralRecordKeys(AppConfigModel theModelHub) {
		this.modelHub = theModelHub;
	}
}
