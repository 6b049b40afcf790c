/*
 * Reads the session "s" and the optional "hst" flag from a successful response into the bundle as
 * "session" and "hasSText".
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler;

import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;

import org.json.JSONException;

public class ResetReadyGnHttpTaskHandler extends GnHttpTaskBaseHandler {

    private final static String TAG = "ResetReadyGnHttpTaskHandler";

    public ResetReadyGnHttpTaskHandler(HttpTaskCommand command) {
        super(command);
    }

    @Override
    public int getSuccessCode() {
        return 270;
    }

    @Override
    public int getFailCode() {
        return 271;
    }

    @Override
    public void handleResponseSuccess() throws JSONException {
        super.handleResponseSuccess();
        // "s" is required and throws JSONException when absent, while "hst" below is optional.
        String s=mResponseJSONObject.getString("s");
        mBundle.putString("session",s);
        if(mResponseJSONObject.has("hst")){
    		int hasSText=mResponseJSONObject.getInt("hst");
    		mBundle.putInt("hasSText", hasSText);
    	}else{
    		// When "hst" is absent it defaults to 0, so callers always find a "hasSText" int in
    		// the bundle.
    		mBundle.putInt("hasSText", 0);
    	}
    }
	
}
