/*
 * Defines keys for shop cart data: a block key, a list, and per-entry id, code, name, domain,
 * cart, two logo sizes and an address URL. It also covers a separate cart URL and icon, and page
 * state.
 */
package com.obtatec.client.model;

public final class ShopCartKeys {
	public static final String shopCartJoKey = "shop_cart_jo";
	public static final String listKey = "list";
	public static final String idKey = "id";
	public static final String codeKey = "code";
	public static final String nameKey = "name";
	public static final String domainKey = "domain";
	public static final String cartKey = "cart";
	public static final String logoKey = "logo";
	public static final String bigLogoKey = "big_logo";
	public static final String addressUrlKey = "address_url";
    public static final String taoCartUrlKey = "tao_cart_url";
    public static final String taoCartIconKey = "tao_cart_icon";
	// for paged data

	public static final String curPageKey = "curpage";
	public static final String hasNextKey = "hasnext";
	AppConfigModel modelHub;

	public ShopCartKeys(AppConfigModel theModelHub) {
		this.modelHub = theModelHub;
	}
}
