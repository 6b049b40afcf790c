/*
 * Defines keys for product version data: product key, version code, channel and status. It stores
 * the ClientModule it was built with.
 */
package com.obtatec.client.model;

public final class ProductVersionKeys {
    /**
     * The constant is named productKeyKey because its value, "product_key", is itself a key name.
     */
    public static final String productKeyKey = "product_key";
    public static final String versionCodeKey = "version_code";
    /**
     * CHANNEL is "channel", not "channel_id" as in ChannelIdKeys.CHANNELID.
     */
    public static final String CHANNEL = "channel";
    public static final String STATUS = "status";

    final ClientModule clientModule;

    public ProductVersionKeys(ClientModule theModule) {
        this.clientModule = theModule;
        
    }
}
