package com.alibaba.nb.android.trade.web.interception.trade;

import com.alibaba.nb.android.trade.constants.AliTradeUTConstants;
import com.alibaba.nb.android.trade.web.interception.base.handler.AliTradeHandlerInfo;

/**
 * 店铺页由手机淘宝打开
 */
public class AliTradeNativeShopHandlerAction extends AliTradeNativeHandlerAction {

    private final AliTradeHandlerInfo handlerInfo;

    public AliTradeNativeShopHandlerAction(AliTradeHandlerInfo handlerInfo) {
        this.handlerInfo = handlerInfo;
    }

    @Override
    String eventName() {
        return AliTradeUTConstants.E_SHOWSHOP;
    }
}
