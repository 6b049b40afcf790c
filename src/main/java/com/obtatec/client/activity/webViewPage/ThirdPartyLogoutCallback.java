/*
 * Logout callback that reloads the third-party web page after a successful logout; a failed logout
 * leaves the page as it is.
 */
package com.obtatec.client.activity.webViewPage;

import com.ali.auth.third.login.callback.LogoutCallback;

class ThirdPartyLogoutCallback implements LogoutCallback {

	final ThirdPartyWebActivity activity;

	ThirdPartyLogoutCallback(ThirdPartyWebActivity thirdPartyWebActivity) {
		this.activity = thirdPartyWebActivity;
	}

	public void onSuccess() {
		this.activity.mWebView.reload();
	}

	public void onFailure(int i, String str) {
	}
}
