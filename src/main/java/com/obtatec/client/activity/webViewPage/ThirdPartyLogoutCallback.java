package com.obtatec.client.activity.webViewPage;

import com.ali.auth.third.login.callback.LogoutCallback;

class ThirdPartyLogoutCallback implements LogoutCallback {

	final ThridPartyWebActivity activity;

	ThirdPartyLogoutCallback(ThridPartyWebActivity thridPartyWebActivity) {
		this.activity = thridPartyWebActivity;
	}

	/**
	 * The page reloads so it no longer shows the logged-in state. A failure changes nothing.
	 */
	public void onSuccess() {
		this.activity.mWebView.reload();
	}

	public void onFailure(int i, String str) {
	}
}
