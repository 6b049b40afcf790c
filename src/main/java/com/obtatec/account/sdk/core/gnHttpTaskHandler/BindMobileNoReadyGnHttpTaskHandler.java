/*
 * Handles a successful bind-mobile ready step by copying the response field s into the result
 * bundle under session; the codes are 381 and 380.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler;

import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.utils.LogUtil;

import org.json.JSONException;

public class BindMobileNoReadyGnHttpTaskHandler extends GnHttpTaskBaseHandler {
	private static final String TAG = "BindMobileNoReadyGnHttpTaskHandler";

	public BindMobileNoReadyGnHttpTaskHandler(HttpTaskCommand httpTaskCommand) {
		super(httpTaskCommand);
	}

	@Override
	public void handleResponseSuccess() throws JSONException {
		super.handleResponseSuccess();
		LogUtil.e("bind mobile no ready success");
		// getString throws JSONException when s is missing, so the error leaves this method
		// instead of an empty session being stored.
		String session = mResponseJSONObject.getString("s");
		mBundle.putString("session", session);
	}

	@Override
	public int getSuccessCode() {
		return 381;
	}

	@Override
	public int getFailCode() {
		return 380;
	}

}
