/*
 * Stand-in for the WeChat SDK's request base (com.tencent.mm.sdk.modelbase), which is not served:
 * a request the app sends to WeChat, named by its transaction.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    /** Whether the request holds what WeChat needs to carry it out. */
    public abstract boolean checkArgs();
}
