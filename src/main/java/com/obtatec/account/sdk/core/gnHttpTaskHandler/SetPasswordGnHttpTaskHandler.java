/*
 * Stores the password-set session "s" from a successful response on the app singleton. It maps
 * error codes 1042, 1011, 1114, 1101, 1110 and 1111 to localized "info" messages in the shared
 * bundle. Error 1011 also logs out and removes the "isPreRegister" preference.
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

public class SetPasswordGnHttpTaskHandler extends GnHttpTaskBaseHandler {

	private final static String TAG = "LoginGnHttpTaskHandler";
	
	public SetPasswordGnHttpTaskHandler(HttpTaskCommand command) {
		super(command);
	}
	
	@Override
	public void handleResponseSuccess() throws JSONException {
		super.handleResponseSuccess();
		// A missing "s" throws JSONException, so setPasswordSetSeesion runs only for a response
		// that carries it.
		String s=mResponseJSONObject.getString("s");
		LogUtil.i(TAG, "passwordSetSeesion="+s);
		GNAccountSDKApplication.getInstance().setPasswordSetSeesion(s);
	}

	@Override
	protected void handleERROR_1042() {
		// 1042 uses the setPassaord_1 message, while the other codes use setPassaord_2 messages.
		mBundle.putString("info",GNAccountSDKApplication.getInstance().getContext().getString(ResourceUtil.getStringId("gn_account_setPassaord_1_error_1042")));
	}
	
	@Override
	protected void handleERROR_1011() {
		mBundle.putString("info",GNAccountSDKApplication.getInstance().getContext().getString(ResourceUtil.getStringId("gn_account_setPassaord_2_error_1011")));
		// The logout runs first, and then the "isPreRegister" flag is cleared from the preferences
		// named by getSpName().
		AccountUtil.logout();
		SharedPreferences.Editor editor=GNAccountSDKApplication.getInstance().getContext().getSharedPreferences(GNAccountSDKApplication.getSpName(),Context.MODE_PRIVATE).edit();
		editor.remove("isPreRegister");
		// commit() writes synchronously, so the flag is gone from storage before this hook
		// returns.
		editor.commit();
	}
	
	@Override
	protected void handleERROR_1114() {
		// Each error hook overwrites "info", so the bundle holds the message of the last handled
		// code.
		mBundle.putString("info",GNAccountSDKApplication.getInstance().getContext().getString(ResourceUtil.getStringId("gn_account_setPassaord_2_error_1114")));
	}
	
	@Override
	protected void handleERROR_1101() {
		mBundle.putString("info",GNAccountSDKApplication.getInstance().getContext().getString(ResourceUtil.getStringId("gn_account_setPassaord_2_error_1101")));
	}
	
	@Override
	protected void handleERROR_1110() {
		mBundle.putString("info",GNAccountSDKApplication.getInstance().getContext().getString(ResourceUtil.getStringId("gn_account_setPassaord_2_error_1110")));
	}
	
	@Override
	protected void handleERROR_1111() {
		mBundle.putString("info",GNAccountSDKApplication.getInstance().getContext().getString(ResourceUtil.getStringId("gn_account_setPassaord_2_error_1111")));
	}

	@Override
	public int getSuccessCode() {
		// These are the same success and failure codes that SetPasswordMacGnHttpTaskHandler
		// returns.
		return 260;
	}

	@Override
	public int getFailCode() {
		return 261;
	}
	
}
