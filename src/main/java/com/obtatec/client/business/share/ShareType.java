/*
 * Integer codes for share targets, read from the platform extra and from req_type.
 */
package com.obtatec.client.business.share;

public class ShareType {
    public static final int TYPE_DEFAULT = 1;//默认
    public static final int TYPE_QQ = 2;//QQ类型
    public static final int TYPE_QZONE = 3;
    public static final int TYPE_WEIXIN = 4;
    public static final int TYPE_QZONE_IMAGE = 5;
}
