package com.obtatec.sdk;

/**
 * SDK的基本信息。
 *
 */
public final class SdkInfo {

    /**
     * sdk版本名称。
     */
    public static final String VERSION_NAME = "2.4.3.fe";
    /**
     * sdk版本id整数形式。
     */
    public static final int VERSION_CODE = 20403161;

}
