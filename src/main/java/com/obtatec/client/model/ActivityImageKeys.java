/*
 * Holds fixed string keys for an activity's image data (activity id, total, sign, content and an
 * image key) and keeps the ClientModule it was constructed with.
 */
package com.obtatec.client.model;

public final class ActivityImageKeys {

    public static final String activityIdKey = "activity_id";
    public static final String TOTAL = "total";
    public static final String SIGN = "sign";
    public static final String CONTENT = "content";
    public static final String sdImgIKey = "sd_img_i";

    final ClientModule clientModule;

    public ActivityImageKeys(ClientModule theModule) {
        this.clientModule = theModule;
        
    }
}
