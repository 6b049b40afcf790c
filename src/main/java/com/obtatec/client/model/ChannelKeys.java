/*
 * Names the channel list key and keeps the AppConfigModel passed in as owner.
 */
package com.obtatec.client.model;

/**
 * 保存渠道相关数据的Key
 */
public final class ChannelKeys {
    
    final AppConfigModel owner;

    /**
     * 所有渠道列表
     */
    public static final String CHANNEL_LIST = "channel_list";
    
    public ChannelKeys(AppConfigModel model) {
        this.owner = model;
    }
}
