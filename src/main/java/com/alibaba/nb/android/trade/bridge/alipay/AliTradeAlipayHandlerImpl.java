package com.alibaba.nb.android.trade.bridge.alipay;

import com.alibaba.nb.android.trade.web.interception.base.handler.AliTradeHandlerInfo;
import com.alibaba.nb.android.trade.web.interception.base.handler.impl.AliTradeHandlerImpl;

/**
 * The alipay handler; all its behavior comes from AliTradeHandlerImpl.
 */
public class AliTradeAlipayHandlerImpl extends AliTradeHandlerImpl {

	public AliTradeAlipayHandlerImpl(AliTradeHandlerInfo handlerInfo) {
		super(handlerInfo);
	}
}
