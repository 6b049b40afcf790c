/*
 * Holds the shop-cart-tips block key and its "txt" entry key, and keeps the AppConfigModel passed
 * in.
 */
package com.obtatec.client.model;

public final class ShopCartTipsKeys {
	public static final String shopCartTipsJoKey = "shop_cart_tips_jo";
	public static final String txtKey = "txt";

	AppConfigModel modelHub;

	public ShopCartTipsKeys(AppConfigModel theModelHub) {
		this.modelHub = theModelHub;
	}
}
