/*
 * Adapts the auth SDK's callback. A failure goes straight to the trade callback, and a success
 * posts one countdown step, so after an auth failure the counter never reaches zero and onSuccess
 * is never called.
 */
package com.alibaba.nb.android.trade;

import com.ali.auth.third.core.callback.InitResultCallback;
import com.alibaba.nb.android.trade.callback.AliTradeInitCallback;

final class InitResultForwarder implements InitResultCallback {

    final AliTradeInitCallback callback;

    InitResultForwarder(AliTradeInitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        // 初始化失败理由
        callback.onFailure(errorCode, errorMessage);
    }

    @Override
    public void onSuccess() {
        // 初始化成功，倒计数减1
        AliTradeSDK.postInitCountdown(callback);
    }
}
