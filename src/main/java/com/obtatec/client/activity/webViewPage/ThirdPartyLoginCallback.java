/*
 * Login callback for a third-party web page: on success it logs the session, shows a short toast
 * and reloads the web view; on failure it does nothing.
 */
package com.obtatec.client.activity.webViewPage;

import android.widget.Toast;

import com.ali.auth.third.core.callback.LoginCallback;
import com.ali.auth.third.core.model.Session;
import com.obtatec.client.business.util.LogUtil;

class ThirdPartyLoginCallback implements LoginCallback {

	final ThirdPartyWebActivity activity;

	ThirdPartyLoginCallback(ThirdPartyWebActivity thirdPartyWebActivity) {
		this.activity = thirdPartyWebActivity;
	}

	public void onSuccess(Session session) {
		LogUtil
				.log("ThridPartyWebActivity",
						"showLogin--onSuccess -------------session == "
								+ session);
		Toast.makeText(this.activity, "授权成功 ", Toast.LENGTH_SHORT).show();
		this.activity.mWebView.reload();
	}

	public void onFailure(int i, String str) {
	}
}
