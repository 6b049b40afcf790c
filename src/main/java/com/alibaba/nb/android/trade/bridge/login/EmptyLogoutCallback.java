/*
 * Logout callback whose success and failure methods do nothing, so the outcome of a logout started
 * by AliTradeLogoutHandlerAction is ignored.
 */
package com.alibaba.nb.android.trade.bridge.login;

import com.ali.auth.third.login.callback.LogoutCallback;

class EmptyLogoutCallback implements LogoutCallback {

	final AliTradeLogoutHandlerAction logoutAction;

	EmptyLogoutCallback(AliTradeLogoutHandlerAction logoutAction) {
		this.logoutAction = logoutAction;
	}

	@Override
	public void onFailure(int code, String msg) {

	}

	@Override
	public void onSuccess() {

	}

}
