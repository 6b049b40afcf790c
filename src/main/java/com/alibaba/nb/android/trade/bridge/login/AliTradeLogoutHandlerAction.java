/*
 * Handles an intercepted web request by logging out when the login service recognizes it as a
 * logout URL, then loads the home URL in the same web view. It returns true for every request,
 * even when no logout happened, so the request always counts as processed.
 */
package com.alibaba.nb.android.trade.bridge.login;

import android.app.Activity;

import com.ali.auth.third.login.LoginService;
import com.alibaba.nb.android.trade.AliTradeContext;
import com.alibaba.nb.android.trade.web.interception.base.handler.AliTradeHandlerAction;
import com.alibaba.nb.android.trade.web.interception.base.handler.AliTradeHandlerContext;
import com.alibaba.nb.android.trade.web.interception.base.handler.AliTradeHandlerInfo;

public class AliTradeLogoutHandlerAction implements AliTradeHandlerAction {

	private AliTradeHandlerInfo handlerInfo;

	public AliTradeLogoutHandlerAction(AliTradeHandlerInfo handlerInfo) {
		this.handlerInfo = handlerInfo;
	}

	@Override
	public boolean execute(AliTradeHandlerContext context) {

		LoginService loginService = AliTradeLoginService.INSTANCE
				.getLoginService();

		if (loginService != null && loginService.isLogoutUrl(context.getUri())) {

			// The logout result goes to EmptyLogoutCallback and is ignored; the home URL is loaded
			// right after this call returns, not from the callback.
			loginService.logout((Activity) context.webView.getContext(),
					new EmptyLogoutCallback(this));
		}
		
		//回到主页
		context.webView.loadUrl(AliTradeContext.HOME_URL);
		
		return true;
	}

}
