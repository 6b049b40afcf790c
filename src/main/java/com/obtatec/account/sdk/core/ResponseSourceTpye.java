package com.obtatec.account.sdk.core;

/**
 * Where a saved login response came from.
 */
public enum ResponseSourceTpye {
    GIONEE, WEIBO, QQ, EMAIL
}
