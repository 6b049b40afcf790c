/*
 * Reads the question text "q" from a successful response and puts it into the shared bundle under
 * "question".
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler;

import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.utils.LogUtil;

import org.json.JSONException;

public class ResetQuestionGnHttpTaskHandler extends GnHttpTaskBaseHandler {

	private final static String TAG = "ResetQuestionGnHttpTaskHandler";

	public ResetQuestionGnHttpTaskHandler(HttpTaskCommand command) {
		super(command);
	}

	@Override
	public void handleResponseSuccess() throws JSONException {
		super.handleResponseSuccess();
		// A missing or unreadable "q" is caught and logged, so the bundle simply lacks "question"
		// instead of the method throwing.
		try {
			String question=mResponseJSONObject.getString("q");
			mBundle.putString("question", question);
		} catch (Exception e) {
			LogUtil.e(e);
		}
	}

	@Override
	public int getSuccessCode() {
		return 280;
	}

	@Override
	public int getFailCode() {
		return 281;
	}

}
