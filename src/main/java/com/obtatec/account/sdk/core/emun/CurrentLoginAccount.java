package com.obtatec.account.sdk.core.emun;

public enum CurrentLoginAccount {
    GIONEE, WEIBO, QQ, EMAIL
}
