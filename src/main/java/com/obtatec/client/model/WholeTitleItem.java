package com.obtatec.client.model;

/**
 * The title row of the "whole category" section; its title is the channel's name.
 */
public class WholeTitleItem extends RecommendTitleItem {
    private String channelName;

    public WholeTitleItem() {
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getTitle() {
        return channelName;
    }
}
