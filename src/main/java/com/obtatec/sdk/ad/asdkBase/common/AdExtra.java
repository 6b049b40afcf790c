/*
 * Plain holder of extra text and an action URL, referenced from AdMaterial.extra.
 */
package com.obtatec.sdk.ad.asdkBase.common;

public class AdExtra {
    public String headline;
    public String description;
    public String actionUrl;
    public String buttonText;
}
