/*
 * Plain holder for an ad's material: type, text, count, image and tag arrays, an AdExtra and a
 * URL.
 */
package com.obtatec.sdk.ad.asdkBase.common;

public class AdMaterial {
    public int type;
    public String title;
    public String category;
    public int count;
    public String source;
    public String[] images;
    public String[] tags;
    public AdExtra extra;
    public String url;
}
