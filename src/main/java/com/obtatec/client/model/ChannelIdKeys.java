/*
 * Holds the "channel_id" key, the same string as ShopCartAddKeys.channelIdKey and
 * HotTextKeys.channelIdKey.
 */
package com.obtatec.client.model;

public final class ChannelIdKeys {

    public static final String CHANNELID = "channel_id";

    final ClientModule clientModule;

    public ChannelIdKeys(ClientModule theModule) {
        this.clientModule = theModule;
        
    }
}
