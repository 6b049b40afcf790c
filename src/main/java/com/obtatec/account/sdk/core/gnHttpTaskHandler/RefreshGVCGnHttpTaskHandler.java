/*
 * Reads the refreshed "vda" and "vid" values from a successful response, puts both into the shared
 * bundle and publishes that bundle as the result.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler;

import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;

import org.json.JSONException;

/**
 * 
 * 刷新GVC验证
 *
 */
public class RefreshGVCGnHttpTaskHandler extends GnHttpTaskBaseHandler {
	
	private final static String TAG = "RefreshGVCGnHttpTaskHandler";

	public RefreshGVCGnHttpTaskHandler(HttpTaskCommand command) {
		super(command);
	}

	@Override
	public void handleResponseSuccess() throws JSONException {
		super.handleResponseSuccess();
		// Both keys are required, and a missing one throws JSONException before anything is put in
		// the bundle.
		String vda=mResponseJSONObject.getString("vda");
		String vid=mResponseJSONObject.getString("vid");
		mBundle.putString("vda",vda);
		mBundle.putString("vid", vid);
		// The result is the bundle object itself, not a copy.
		setResult(mBundle);
	}
	
	@Override
	public int getSuccessCode() {
		return 180;
	}

	@Override
	public int getFailCode() {
		return 80;
	}

}
