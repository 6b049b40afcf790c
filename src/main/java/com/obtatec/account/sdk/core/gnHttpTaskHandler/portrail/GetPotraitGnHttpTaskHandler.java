/*
 * Handles the reply to a portrait lookup: after the base handler's success processing, it copies
 * the reply's "path" value into the result bundle. Success and failure use codes 2024 and 2025.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler.portrail;

import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.utils.LogUtil;

import org.json.JSONException;

public class GetPotraitGnHttpTaskHandler extends GnHttpTaskBaseHandler {
	private final static String TAG = "GetPotraitGnHttpTaskHandler";

	public GetPotraitGnHttpTaskHandler(HttpTaskCommand commond) {
		super(commond);
	}

	@Override
	public int getSuccessCode() {
		return 2024;
	}

	@Override
	public int getFailCode() {
		return 2025;
	}

	@Override
	public void handleResponseSuccess() throws JSONException {
		super.handleResponseSuccess();
		LogUtil.i(TAG, "GetPotraitGnHttpTaskHandler SUCCESS");
		// There is no try block here, so a reply without a "path" string throws JSONException out
		// of this method.
		GnSDKCommonUtils.putPoraitPath(mBundle, mResponseJSONObject.getString("path"));
	}
}
