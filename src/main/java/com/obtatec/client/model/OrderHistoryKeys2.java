package com.obtatec.client.model;

public final class OrderHistoryKeys2 {
	public static final String orderHistoryJoKey = "order_history_jo";
	/**
	 * hasnext and curpage hold the same values as the paging keys in PagedResultKeys and
	 * ShopCartKeys.
	 */
	public static final String hasNextKey = "hasnext";
	public static final String curPageKey = "curpage";
	public static final String listKey = "list";
	public static final String dateKey = "date";
	public static final String contentKey = "content";
	public static final String urlKey = "url";

	AppConfigModel modelHub;

	public OrderHistoryKeys2(AppConfigModel theModelHub) {
		this.modelHub = theModelHub;
	}
}
