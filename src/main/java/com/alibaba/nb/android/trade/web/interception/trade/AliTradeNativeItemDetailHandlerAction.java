package com.alibaba.nb.android.trade.web.interception.trade;

import com.alibaba.nb.android.trade.constants.AliTradeUTConstants;
import com.alibaba.nb.android.trade.web.interception.base.handler.AliTradeHandlerInfo;

/**
 * 商品详情页由手机淘宝打开
 */
public class AliTradeNativeItemDetailHandlerAction extends AliTradeNativeHandlerAction {

    private final AliTradeHandlerInfo handlerInfo;

    public AliTradeNativeItemDetailHandlerAction(AliTradeHandlerInfo handlerInfo) {
        this.handlerInfo = handlerInfo;
    }

    @Override
    String eventName() {
        return AliTradeUTConstants.E_SHOWITEMDETAIL;
    }
}
