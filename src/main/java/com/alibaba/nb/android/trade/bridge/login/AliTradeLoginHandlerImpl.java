/*
 * Handler for login interception that adds nothing to AliTradeHandlerImpl; it only passes the
 * handler info to the base constructor.
 */
package com.alibaba.nb.android.trade.bridge.login;

import com.alibaba.nb.android.trade.web.interception.base.handler.AliTradeHandlerInfo;
import com.alibaba.nb.android.trade.web.interception.base.handler.impl.AliTradeHandlerImpl;

public class AliTradeLoginHandlerImpl extends AliTradeHandlerImpl {

	public AliTradeLoginHandlerImpl(AliTradeHandlerInfo handlerInfo) {
		super(handlerInfo);
	}
}
