package com.obtatec.client.model;

/**
 * A message about an activity (sale, event): source, image and whether it is recommended, which
 * shows the image large.
 */
public class ActivityMessage extends BaseMessage {
    public String source;
    public String imageUrl;
    public boolean isRecommend;
    public String url;
}
