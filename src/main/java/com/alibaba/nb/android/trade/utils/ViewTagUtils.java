package com.alibaba.nb.android.trade.utils;

public class ViewTagUtils {

    /** True only for a Boolean tag that is true; a missing tag counts as false. */
    public static boolean isTrue(Object tag) {
        return tag instanceof Boolean && ((Boolean) tag).booleanValue();
    }
}
