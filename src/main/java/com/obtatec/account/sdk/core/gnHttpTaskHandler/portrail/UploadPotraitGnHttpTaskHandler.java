/*
 * Handles the reply to a portrait upload. On success it only runs the base handler's processing
 * and writes a log line; it sets no bundle entry or result of its own. Success and failure use
 * codes 2022 and 2023.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler.portrail;

import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.utils.LogUtil;

import org.json.JSONException;

public class UploadPotraitGnHttpTaskHandler extends GnHttpTaskBaseHandler  {
	private final static String TAG = "UploadPotraitGnHttpTaskHandler";

	public UploadPotraitGnHttpTaskHandler(HttpTaskCommand commond) {
		super(commond);
	}

	@Override
	public int getSuccessCode() {
		return 2022;
	}

	@Override
	public int getFailCode() {
		return 2023;
	}

	@Override
	public void handleResponseSuccess() throws JSONException {
		super.handleResponseSuccess();
		LogUtil.i(TAG, "UploadPotrait SUCCESS");
	}

}
