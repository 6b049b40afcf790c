/*
 * Handles the reply to a user profile request. After the base handler's success processing, it
 * passes the raw reply text on unparsed, both under the bundle key "content" and as the result.
 * Success and failure use codes 2026 and 2027.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler.profile;

import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;

import org.json.JSONException;

public class GetUserProfileParTaskHandler extends GnHttpTaskBaseHandler  {

	public GetUserProfileParTaskHandler(HttpTaskCommand commond) {
		super(commond);
	}

	@Override
	public int getSuccessCode() {
		return 2026;
	}

	@Override
	public int getFailCode() {
		return 2027;
	}

	@Override
	public void handleResponseSuccess() throws JSONException {
		super.handleResponseSuccess();
		mBundle.putString("content", mResponseContent);
		setResult(mResponseContent);
	}

}
