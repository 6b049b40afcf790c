/*
 * Integer codes for the actions taken on an ad, from 0 for none up to 6 for share.
 */
package com.obtatec.sdk.ad.asdkBase.common;

public interface ActionType {
    public static final int ACTION_NONE = 0;
    public static final int CLICK = 1;
    public static final int ACTION_CLOSE = 2;
    public static final int ACTION_DOWNLOAD = 3;
    public static final int ACTION_INSTALL = 4;
    public static final int OPEN = 5;
    public static final int ACTION_SHARE = 6;
}
