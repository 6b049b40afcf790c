/*
 * Receives the result of a login started by AliTradeLoginHandlerAction. On success it reloads the
 * web page and has the action send its show-login event. On failure it goes back one page, or
 * finishes the activity when there is no history.
 */
package com.alibaba.nb.android.trade.bridge.login;

import com.ali.auth.third.core.callback.LoginCallback;
import com.ali.auth.third.core.model.Session;
import com.ali.auth.third.login.LoginService;
import com.alibaba.nb.android.trade.utils.ViewTagUtils;
import com.alibaba.nb.android.trade.web.interception.base.handler.AliTradeHandlerContext;
import com.obtatec.client.R;

class LoginResultCallback implements LoginCallback {

	final AliTradeHandlerContext handlerContext;
	final AliTradeLoginHandlerAction loginAction;
	final LoginService loginService;

	LoginResultCallback(AliTradeLoginHandlerAction action,
			AliTradeHandlerContext context, LoginService service) {
		this.loginAction = action;
		this.handlerContext = context;
		this.loginService = service;
	}

	@Override
	public void onFailure(int code, String msg) {

		// Failure handling is skipped when the context, its wrapper or the web view is null, or
		// when the web view's click tag is marked true.
		if (this.handlerContext != null
				&& this.handlerContext.webViewWrapper != null
				&& this.handlerContext.webViewWrapper.getWebView() != null
				&& !ViewTagUtils.isTrue(this.handlerContext.webViewWrapper
						.getWebView().getTag(R.id.com_taobao_nb_sdk_webview_click))) {

			// 如果能回退
			if (this.handlerContext.webViewWrapper.canGoBack()) {
				this.handlerContext.webViewWrapper.goBack();
			} else {
				// 如果首个webview 直接finishActivity
				this.handlerContext.activity.finish();
			}
		}

	}

	@Override
	public void onSuccess(Session session) {
		//登录重跑
		this.handlerContext.webViewWrapper.reload();

		loginAction.trackShowLogin(loginService);
	}
}
