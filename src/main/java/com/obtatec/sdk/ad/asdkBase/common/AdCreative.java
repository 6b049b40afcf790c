/*
 * Plain holder for an ad's title, summary, image and icon, each as a URL or raw bytes, plus the
 * landing URL and button label.
 */
package com.obtatec.sdk.ad.asdkBase.common;

public class AdCreative {
    public String title;
    public String summary;
    public String imageUrl;
    public byte[] imageData;
    public String iconUrl;
    public byte[] iconData;
    public String landingUrl;
    public String buttonLabel;
}
