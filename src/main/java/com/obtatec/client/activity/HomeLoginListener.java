/*
 * On a successful login, casts the response to LoginInfo and hands its token to the activity's
 * onLoginSuccess. No other callback is overridden here.
 */
package com.obtatec.client.activity;

import com.obtatec.account.sdk.listener.LoginResultListener;
import com.obtatec.account.sdk.vo.LoginInfo;

class HomeLoginListener extends LoginResultListener {

	final GnHomeActivity activity;
	
	HomeLoginListener(final GnHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSucess(Object response) {
		final LoginInfo info = (LoginInfo) response;
		activity.onLoginSuccess(info.getToken());
	}

}
