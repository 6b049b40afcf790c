/*
 * Handles intercepted web requests related to login unless config marks login as degraded. A URL
 * the login service recognizes as a login URL starts authentication with a LoginResultCallback.
 * Otherwise, in scenario 2, the URL is loaded directly into the web view, and both paths count as
 * processed. After a successful login the callback calls trackShowLogin, which sends a show-login
 * tracking event.
 */
package com.alibaba.nb.android.trade.bridge.login;

import android.app.Activity;
import android.text.TextUtils;

import com.ali.auth.third.login.LoginService;
import com.alibaba.nb.android.trade.AliTradeContext;
import com.alibaba.nb.android.trade.constants.AliTradeUTConstants;
import com.alibaba.nb.android.trade.service.config.AliTradeConfigService;
import com.alibaba.nb.android.trade.service.storage.ParamStore;
import com.alibaba.nb.android.trade.service.tracking.MiniTradeTracker;
import com.alibaba.nb.android.trade.web.interception.base.handler.AliTradeHandlerAction;
import com.alibaba.nb.android.trade.web.interception.base.handler.AliTradeHandlerContext;
import com.alibaba.nb.android.trade.web.interception.base.handler.AliTradeHandlerInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录action
 */
public class AliTradeLoginHandlerAction implements AliTradeHandlerAction {

	private AliTradeHandlerInfo handlerInfo;

	public AliTradeLoginHandlerAction(AliTradeHandlerInfo hInfo) {
		handlerInfo = hInfo;
	}

	@Override
	public boolean execute(final AliTradeHandlerContext context) {

		// 登录降级时不处理
		if (AliTradeConfigService.getInstance().getLoginDegarade(false)) {
			return false;
		}

		boolean processed = false;

		LoginService loginService = AliTradeLoginService.INSTANCE
				.getLoginService();

		// 是login url
		if (loginService != null && loginService.isLoginUrl(context.getUri())) {

			// The web view's context is cast to Activity, so it must be one. The callback keeps
			// this action, the context and the service so it can reload the page and send tracking
			// when auth finishes.
			loginService.auth((Activity) context.webView.getContext(),
					new LoginResultCallback(this, context, loginService));
			processed = true;
		}

		// 如果 是start
		else if (context.getScenario() == 2) {
			// 直接加载地址
			if (context.webView != null) {
				// This branch is also reached when the login service is null, so in scenario 2 the
				// URL is loaded as is, provided a web view exists.
				context.webView.loadUrl(context.getUri());
				processed = true;
			}
		} else {
			processed = false;
		}

		return processed;
	}

	final void trackShowLogin(LoginService loginService) {

		MiniTradeTracker tracker = AliTradeContext.serviceRegistry
				.getService(MiniTradeTracker.class, null);

		if (tracker != null) {
			Map<String, String> initMap = new HashMap<String, String>();

			// appkey, userId (the session nick) and ybhpss are only added when an app key is
			// configured; otherwise the event is still sent, with an empty map.
			if (!TextUtils.isEmpty(AliTradeConfigService.getInstance()
					.getAppKey())) {
				initMap.put("appkey", AliTradeConfigService.getInstance()
						.getAppKey());
				initMap.put("userId", loginService.getSession().nick);

				ParamStore store = AliTradeContext.serviceRegistry
						.getService(ParamStore.class, null);

				if (store != null) {

					// ybhpss is taken from the "trade" group of the parameter store and is only
					// added when a store is registered.
					initMap.put(
							"ybhpss",
							(String) store.get("trade", "ybhpss"));
				}
			}

			tracker.sendEvent(AliTradeUTConstants.E_SHOWLOGIN, "", initMap);
		}

	}
}
