/*
 * Holds string constants used as request parameter keys: an image-parameter prefix, a
 * loading-display switch and a user id.
 */
package com.obtatec.framework.model.bean;

public class CommonParams {
    /**
     * 请求图片加前缀的参数,例如img_thumb
     */
    public static final String IMG_PREFIX = "img_";

    /**
     * 存放开关否显示loading等待页等配置参数
     */
    public static final String IS_SHOW_LOADING = "is_show_loading";
    /** 用户id **/
    public static final String UID = "uid";

}
