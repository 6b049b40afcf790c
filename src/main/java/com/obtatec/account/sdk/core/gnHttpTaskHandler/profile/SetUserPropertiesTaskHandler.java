/*
 * Handles the reply to a user property update and reports a boolean result. The result is true
 * after a success reply, with the raw reply text also stored under "content". It is false when the
 * reply's content type is wrong. Success and failure use codes 2028 and 2029.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler.profile;

import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;

import org.json.JSONException;

public class SetUserPropertiesTaskHandler extends GnHttpTaskBaseHandler  {

	public SetUserPropertiesTaskHandler(HttpTaskCommand commond) {
		super(commond);
	}

	@Override
	public int getSuccessCode() {
		return 2028;
	}

	@Override
	public int getFailCode() {
		return 2029;
	}

	@Override
	public void handleResponseSuccess() throws JSONException {
		super.handleResponseSuccess();
		mBundle.putString("content", mResponseContent);
		setResult(true);
	}
	
	@Override
	protected void handleContentTypeIsWrong() {
		super.handleContentTypeIsWrong();
		setResult(false);
	}
	
}
