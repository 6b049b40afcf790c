/*
 * Handles entering security before a mobile change. On success it copies the response field s into
 * the bundle as session. On error 1011 it runs the base handling and then puts the localized
 * gn_account_error_pwd text under info. The codes are 152 and 52.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.utils.ResourceUtil;

import org.json.JSONException;

public class EnterOldSecurityForChangeMobileGnHttpTaskHandler extends
        GnHttpTaskBaseHandler {
    private static final String TAG = "EnterOldSecurityForChangeMobileGnHttpTaskHandler";

    public EnterOldSecurityForChangeMobileGnHttpTaskHandler(
            HttpTaskCommand httpTaskCommand) {
        super(httpTaskCommand);
    }

    @Override
    public void handleResponseSuccess() throws JSONException {
        super.handleResponseSuccess();
        String session = mResponseJSONObject.getString("s");
        mBundle.putString("session", session);
    }
    

    @Override
    protected void handleERROR_1011() {
    	// Runs after super, so if the base handling also writes info, this value wins.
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
