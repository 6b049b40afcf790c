/*
 * Declares keys for order history data: an id, paging fields, and list entries carrying date,
 * content and url.
 */
package com.obtatec.client.model;

public final class OrderHistoryKeys {
	final AppConfigModel owner;

	public OrderHistoryKeys(AppConfigModel m) {
		this.owner = m;
	}

	public static final String ID = "id";
	public static final String URL_KEY2 = "url";
	public static final String HASNEXT_KEY2 = "hasnext";
	public static final String CURPAGE_KEY4 = "curpage";
	public static final String ORDER_HISTORY_JO = "order_history_jo";
	public static final String LIST_KEY5 = "list";
	public static final String DATE = "date";
	public static final String CONTENT_KEY = "content";
	/**
	 * From here on, each camel-case constant repeats the value of an upper-case one above; for
	 * example, orderHistoryJoKey equals ORDER_HISTORY_JO, so the two forms are interchangeable.
	 */
	public static final String orderHistoryJoKey = "order_history_jo";
	public static final String hasNextKey = "hasnext";
	public static final String curPageKey = "curpage";
	public static final String listKey = "list";
	public static final String dateKey = "date";
	public static final String contentKey = "content";
	public static final String urlKey = "url";
}
