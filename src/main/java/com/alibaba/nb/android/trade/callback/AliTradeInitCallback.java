/*
 * Receives the result of initialization: a failure code and message, or success.
 */
package com.alibaba.nb.android.trade.callback;

public interface AliTradeInitCallback {
    public void onFailure(int code, String msg);

    public void onSuccess();

}
