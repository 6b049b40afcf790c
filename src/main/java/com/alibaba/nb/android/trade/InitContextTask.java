/*
 * Runs the auth half of asyncInit on the executor by calling AliTradeSDK.initAuth with the context
 * and callback it was given.
 */
package com.alibaba.nb.android.trade;

import android.content.Context;

import com.alibaba.nb.android.trade.callback.AliTradeInitCallback;

final class InitContextTask implements Runnable {

    final Context context;
    final AliTradeInitCallback callback;

    InitContextTask(Context context, AliTradeInitCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        AliTradeSDK.initAuth(context, callback);
    }
}
