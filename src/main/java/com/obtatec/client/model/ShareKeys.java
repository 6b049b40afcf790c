/*
 * Holds share keys for share channel, sign and id, and keeps the ClientModule passed in.
 */
package com.obtatec.client.model;

public final class ShareKeys {
	public static final String shareChannelKey = "share_channel";
	public static final String SIGN = "sign";
	public static final String idKey = "id";

	final ClientModule clientModule;

	public ShareKeys(ClientModule theModule) {
		this.clientModule = theModule;
		
	}
}
