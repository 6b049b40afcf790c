/*
 * On a successful login, saves the token to preferences instead of notifying the activity. The
 * response must be a LoginInfo, or the cast throws.
 */
package com.obtatec.client.activity;

import com.obtatec.account.sdk.listener.LoginResultListener;
import com.obtatec.account.sdk.vo.LoginInfo;
import com.obtatec.client.business.prefs.PrefsHelper;

class HomeLoginSaveListener extends LoginResultListener {
	
	final GnHomeActivity activity;
	
	HomeLoginSaveListener(final GnHomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSucess(Object response) {
		final LoginInfo info = (LoginInfo) response;
		// store the login token under "user_info"
		PrefsHelper.putStringPref(activity, "user_info", info.getToken());
	}

}
