package com.alibaba.nb.android.trade.web.interception.base.handler;

/**
 * 拦截动作。返回true表示URL已处理，WebView不再自行加载。
 */
public interface AliTradeHandlerAction {
    boolean execute(AliTradeHandlerContext context);
}
