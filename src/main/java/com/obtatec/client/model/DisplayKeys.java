/*
 * Holds display keys for width, channel id and a fullscreen flag, and keeps the ClientModule it
 * was built with.
 */
package com.obtatec.client.model;

public final class DisplayKeys {

    public static final String widthKey = "width";
    public static final String channelIdKey = "channel_id";
    public static final String isFullscreenKey = "is_fullscreen";
    final ClientModule clientModule;

    public DisplayKeys(ClientModule theModule) {
        this.clientModule = theModule;
        
    }
}
