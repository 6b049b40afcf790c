/*
 * Handles a successful response from the SMS verification-code request by reading the session
 * string "s" and storing it on the app singleton as the password-set session. It also overrides
 * two error hooks. Error 1042 only sets a localized "info" message in the shared bundle, while
 * 1011 also logs the user out and clears the "isPreRegister" preference.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler;

import android.content.Context;
import android.content.SharedPreferences;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.utils.AccountUtil;
import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.obtatec.account.sdk.utils.LogUtil;

import org.json.JSONException;

public class GetSmsIdentifyCodeGnHttpTaskHandler extends GnHttpTaskBaseHandler {

	private final static String TAG = "LoginGnHttpTaskHandler";
	
	public GetSmsIdentifyCodeGnHttpTaskHandler(HttpTaskCommand command) {
		super(command);
	}
	
	

	@Override
	public void handleResponseSuccess() throws JSONException {
		super.handleResponseSuccess();
		// getString throws JSONException when "s" is absent, so the session is only stored when
		// the response carries it.
		String s=mResponseJSONObject.getString("s");
		LogUtil.i(TAG, "passwordSetSeesion="+s);
		GNAccountSDKApplication.getInstance().setPasswordSetSeesion(s);
	}

	@Override
	protected void handleERROR_1042() {
		mBundle.putString("info",GNAccountSDKApplication.getInstance().getContext().getString(ResourceUtil.getStringId("gn_account_setPassaord_1_error_1042")));
	}
	
	@Override
	protected void handleERROR_1011() {
		mBundle.putString("info",GNAccountSDKApplication.getInstance().getContext().getString(ResourceUtil.getStringId("gn_account_setPassaord_2_error_1011")));
		AccountUtil.logout();
		// commit() writes synchronously, so the removed "isPreRegister" flag is already gone from
		// storage when this handler returns.
		SharedPreferences.Editor editor=GNAccountSDKApplication.getInstance().getContext().getSharedPreferences(GNAccountSDKApplication.getSpName(),Context.MODE_PRIVATE).edit();
		editor.remove("isPreRegister");
		editor.commit();
	}

	@Override
	public int getSuccessCode() {
		return 251;
	}

	@Override
	public int getFailCode() {
		return 250;
	}
	
}
