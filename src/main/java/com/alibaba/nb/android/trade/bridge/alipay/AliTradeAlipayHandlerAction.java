/*
 * Decides whether an intercepted payment link goes to a registered AliTradePayOverrideHandler,
 * which may open Alipay. The config flag is checked first, and only when it allows Alipay is the
 * handler looked up and asked to handle the web view and URI; its answer becomes the result.
 */
package com.alibaba.nb.android.trade.bridge.alipay;

import com.alibaba.nb.android.trade.AliTradeContext;
import com.alibaba.nb.android.trade.service.config.AliTradeConfigService;
import com.alibaba.nb.android.trade.web.interception.base.handler.AliTradeHandlerAction;
import com.alibaba.nb.android.trade.web.interception.base.handler.AliTradeHandlerContext;
import com.alibaba.nb.android.trade.web.interception.base.handler.AliTradeHandlerInfo;

/**
 * 检测到支付链接，需要拉起支付宝时交给 AliTradePayOverrideHandler 处理
 */
public class AliTradeAlipayHandlerAction implements AliTradeHandlerAction {

	private AliTradeHandlerInfo mHandlerInfo;

	public AliTradeAlipayHandlerAction(AliTradeHandlerInfo hInfo) {
		mHandlerInfo = hInfo;
	}

	@Override
	public boolean execute(AliTradeHandlerContext context) {

		boolean processed = false;
		// 不需要拉起alipay
		if (!AliTradeConfigService.getInstance().getIsNeedAlipay(true)) {
			processed = false;
		} else {

			// The registry may return null when no override handler is registered, and the request
			// is then reported as not processed.
			AliTradePayOverrideHandler overrideHandler = AliTradeContext.serviceRegistry
					.getService(AliTradePayOverrideHandler.class, null);
			if (overrideHandler != null) {
				processed = overrideHandler.handle(context.webView,
						context.getUri());
			}

		}

		return processed;
	}

}
