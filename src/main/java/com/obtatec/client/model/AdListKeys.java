/*
 * Defines string keys for an ad list, for each ad entry's id, title, type, link and image, and for
 * single-ad, action and SDK-ad flag values. It keeps the ExtendedClientModule passed at
 * construction.
 */
package com.obtatec.client.model;

public final class AdListKeys {
    public static final String adsKey = "ads";
    public static final String idKey = "id";
    public static final String titleKey = "title";
    public static final String typeKey = "type";
    public static final String linkKey = "link";
    public static final String imgKey = "img";

    /**
     * "ad", "ad1" and "ad2" are three distinct strings, so these keys never collide with one
     * another or with the entry keys above.
     */
    public static final String adKey = "ad";
    public static final String ad1Key = "ad1";
    public static final String ad2Key = "ad2";
    public static final String actionKey = "action";
    public static final String showSdkAdKey = "show_sdk_ad";

    final ExtendedClientModule extendedModule;
    
    public AdListKeys(ExtendedClientModule theModule) {
        this.extendedModule = theModule;
      
    }
}
