package com.obtatec.sdk.ad.asdkBase.common;

/**
 * Display-mode codes. Ad.setDisplayMode derives USER, FLAG_THREE or FLAG_FOUR from the ad's source
 * type.
 */
public interface AdFlags {
    public static final int FLAG_NONE = 0;
    public static final int USER = 2;
    public static final int FLAG_THREE = 3;
    public static final int FLAG_FOUR = 4;
    public static final int FLAG_FIVE = 5;
}
