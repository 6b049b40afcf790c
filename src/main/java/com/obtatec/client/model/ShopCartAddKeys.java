/*
 * Holds the "channel_id" key and a shop-cart-add block key, together with the AppConfigModel it
 * was built with.
 */
package com.obtatec.client.model;

public final class ShopCartAddKeys {
	/**
	 * Same value "channel_id" as ChannelIdKeys.CHANNELID and HotTextKeys.channelIdKey.
	 */
	public static final String channelIdKey = "channel_id";
	public static final String shopCartAddJoKey = "shop_cart_add_jo";

	AppConfigModel modelHub;

	public ShopCartAddKeys(AppConfigModel theModelHub) {
		this.modelHub = theModelHub;
	}
}
