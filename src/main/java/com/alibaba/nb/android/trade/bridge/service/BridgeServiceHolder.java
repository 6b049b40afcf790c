package com.alibaba.nb.android.trade.bridge.service;

import com.alibaba.nb.android.trade.bridge.alipay.AliTradeAlipayService;
import com.alibaba.nb.android.trade.bridge.login.AliTradeLoginService;

/**
 * 桥接服务：登录或支付宝外部SDK可用时作为系统服务注册。
 */
public class BridgeServiceHolder {

    private static final BridgeServiceHolder instance = new BridgeServiceHolder();

    private BridgeServiceHolder() {
    }

    public static BridgeServiceHolder getInstance() {
        return instance;
    }

    /** True when at least one outside SDK (auth or Alipay) can be reached. */
    public static boolean isAvailable() {
        return AliTradeLoginService.INSTANCE.getLoginService() != null || AliTradeAlipayService.isRelyAliPaySDK();
    }
}
