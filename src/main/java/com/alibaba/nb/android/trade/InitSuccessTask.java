/*
 * Runs the services-and-interception half of asyncInit, then posts its countdown step. Services
 * are registered first, so the tracker lookup in reportInitEvent can find MiniTradeTracker.
 */
package com.alibaba.nb.android.trade;

import com.alibaba.nb.android.trade.callback.AliTradeInitCallback;
import com.alibaba.nb.android.trade.utils.log.AliTradeLog;

final class InitSuccessTask implements Runnable {

    final AliTradeInitCallback callback;

    InitSuccessTask(AliTradeInitCallback callback) {

        this.callback = callback;
    }

    @Override
    public void run() {
        // Service服务注册
        AliTradeSDK.registerServices();
        // 数据初始化
        AliTradeContext.initData();
        // 拦截器注册
        AliTradeSDK.setupInterception();

        AliTradeLog.d(AliTradeSDK.logTag, "NBTTrade初始化成功");
        // 初始化成功，倒计数减1
        AliTradeSDK.postInitCountdown(callback);
    }
}
