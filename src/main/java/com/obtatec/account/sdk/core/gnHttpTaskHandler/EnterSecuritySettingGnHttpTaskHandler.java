/*
 * Handles entering security settings. On success it copies u, s, qlt, qid and st into the bundle
 * as userId, session, questionList, questionId and answer. On error 1011 it adds the
 * gn_account_error_pwd text under info after the base handling. The codes are 152 and 52.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.utils.ResourceUtil;

import org.json.JSONException;

public class EnterSecuritySettingGnHttpTaskHandler extends
        GnHttpTaskBaseHandler {
    private static final String TAG = "EnterSecuritySettingGnHttpTaskHandler";

    public EnterSecuritySettingGnHttpTaskHandler(
            HttpTaskCommand httpTaskCommand) {
        super(httpTaskCommand);
    }

    @Override
    public void handleResponseSuccess() throws JSONException {
        super.handleResponseSuccess();
        // Each getString throws JSONException if its field is missing, and all reads come before
        // the puts, so one missing field leaves none of the five in the bundle.
        String userId = mResponseJSONObject.getString("u");
        String session = mResponseJSONObject.getString("s");
        String questionList = mResponseJSONObject.getString("qlt");
        String questionId = mResponseJSONObject.getString("qid");
        String answer = mResponseJSONObject.getString("st");
        mBundle.putString("userId", userId);
        mBundle.putString("session", session);
        mBundle.putString("questionList", questionList);
        mBundle.putString("questionId", questionId);
        mBundle.putString("answer", answer);
    }
    

    @Override
    protected void handleERROR_1011() {
    	super.handleERROR_1011();
    	mBundle.putString(
				"info",
				GNAccountSDKApplication
						.getInstance()
						.getContext()
						.getString(
								ResourceUtil.getStringId("gn_account_error_pwd")));
    }
    
    @Override
    public int getSuccessCode() {
        return 152;
    }

    @Override
    public int getFailCode() {
        return 52;
    }
}
