/*
 * Handles the response of the MAC-verified password-set request in the same way as
 * SetPasswordGnHttpTaskHandler. On success it stores the session "s" on the app singleton. Error
 * codes 1042, 1011, 1114, 1101, 1110 and 1111 each put a localized "info" message into the shared
 * bundle, and 1011 also logs out and clears "isPreRegister".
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

public class SetPasswordMacGnHttpTaskHandler extends GnHttpTaskBaseHandler {

    private final static String TAG = "SetPasswordMacGnHttpTaskHandler";

    public SetPasswordMacGnHttpTaskHandler(HttpTaskCommand command) {
        super(command);
    }

    @Override
    public void handleResponseSuccess() throws JSONException {
        super.handleResponseSuccess();
        // getString throws JSONException when "s" is missing, which leaves the stored session
        // unchanged.
        String s = mResponseJSONObject.getString("s");
        LogUtil.i(TAG, "passwordSetSeesion=" + s);
        GNAccountSDKApplication.getInstance().setPasswordSetSeesion(s);
    }

    @Override
    protected void handleERROR_1042() {
        // The message id comes from ResourceUtil.getStringId by resource name and is resolved
        // through the application context.
        mBundle.putString(
                "info",
                GNAccountSDKApplication.getInstance()
                        .getContext()
                        .getString(
                                ResourceUtil.getStringId("gn_account_setPassaord_1_error_1042")));
    }

    @Override
    protected void handleERROR_1011() {
        // Error 1011 sets its message before the logout and preference cleanup below.
        mBundle.putString(
                "info",
                GNAccountSDKApplication.getInstance()
                        .getContext()
                        .getString(
                                ResourceUtil.getStringId("gn_account_setPassaord_2_error_1011")));
        // Logging out comes before the preference edit, so the cleanup happens after the account
        // state is cleared.
        AccountUtil.logout();
        // The preferences are opened by the SDK name from getSpName() in private mode.
        SharedPreferences.Editor editor = GNAccountSDKApplication.getInstance().getContext()
                .getSharedPreferences(GNAccountSDKApplication.getSpName(), Context.MODE_PRIVATE)
                .edit();
        editor.remove("isPreRegister");
        // commit() is synchronous, so the removal is persisted when this method returns.
        editor.commit();
    }

    @Override
    protected void handleERROR_1114() {
        // 1114 uses a setPassaord_2 resource, as do 1101, 1110 and 1111. Only 1042 uses the
        // setPassaord_1 message.
        mBundle.putString(
                "info",
                GNAccountSDKApplication.getInstance()
                        .getContext()
                        .getString(
                                ResourceUtil.getStringId("gn_account_setPassaord_2_error_1114")));
    }

    @Override
    protected void handleERROR_1101() {
        // Writing "info" again replaces any earlier message in the bundle.
        mBundle.putString(
                "info",
                GNAccountSDKApplication.getInstance()
                        .getContext()
                        .getString(
                                ResourceUtil.getStringId("gn_account_setPassaord_2_error_1101")));
    }

    @Override
    protected void handleERROR_1110() {
        // Sets only the message, with no logout or preference change.
        mBundle.putString(
                "info",
                GNAccountSDKApplication.getInstance()
                        .getContext()
                        .getString(
                                ResourceUtil.getStringId("gn_account_setPassaord_2_error_1110")));
    }

    @Override
    protected void handleERROR_1111() {
        // Sets only the message, like 1114, 1101 and 1110.
        mBundle.putString(
                "info",
                GNAccountSDKApplication.getInstance()
                        .getContext()
                        .getString(
                                ResourceUtil.getStringId("gn_account_setPassaord_2_error_1111")));
    }

    @Override
    public int getSuccessCode() {
        // Success 260 and failure 261 match SetPasswordGnHttpTaskHandler, so callers cannot tell
        // the two handlers apart by these codes.
        return 260;
    }

    @Override
    public int getFailCode() {
        return 261;
    }

}
