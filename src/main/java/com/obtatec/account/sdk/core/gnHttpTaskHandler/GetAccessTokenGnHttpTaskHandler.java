/*
 * Passes the raw response text of a successful access-token request to setResult unchanged; the
 * codes are 223 and 221.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler;

import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;

import org.json.JSONException;

public class GetAccessTokenGnHttpTaskHandler extends GnHttpTaskBaseHandler {
	private static final String TAG = "GetAccessTokenGnHttpTaskHandler";

	public GetAccessTokenGnHttpTaskHandler(HttpTaskCommand httpTaskCommand) {
		super(httpTaskCommand);
	}

	@Override
	public void handleResponseSuccess() throws JSONException {
		super.handleResponseSuccess();
		// The whole body rather than a parsed field, so the caller gets every field the server
		// sent.
		setResult(mResponseContent);
	}

	@Override
	public int getSuccessCode() {
		return 223;
	}

	@Override
	public int getFailCode() {
		return 221;
	}

}
