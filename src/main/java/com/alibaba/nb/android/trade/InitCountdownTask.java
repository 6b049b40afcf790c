/*
 * Takes one step off AliTradeSDK.initCounter. Only the decrement that reaches zero sets
 * AliTradeContext.isInitOk, calls the callback's onSuccess, and reports the init event.
 */
package com.alibaba.nb.android.trade;

import com.alibaba.nb.android.trade.callback.AliTradeInitCallback;

final class InitCountdownTask implements Runnable {

    final AliTradeInitCallback callback;

    InitCountdownTask(AliTradeInitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // 初始化成功倒计数
        if (AliTradeSDK.initCounter.decrementAndGet() == 0) {
            // AuthSDK和TradeSDK初始化都成功才算AliTradeSDK初始化成功
            // 以后拿isInitOk作判断的时候，表现为AliTradeSDK初始化成功
            AliTradeContext.isInitOk = Boolean.TRUE;
            callback.onSuccess();
            AliTradeSDK.reportInitEvent();
        }
    }
}
