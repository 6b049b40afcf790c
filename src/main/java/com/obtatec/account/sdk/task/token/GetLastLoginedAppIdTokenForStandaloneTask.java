package com.obtatec.account.sdk.task.token;

import android.content.Context;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.listener.LoginResultListener;

/**
 * No account signed in for accountAppId: the device's main account signs in for appId (optional
 * third argument: channel) and gets its token. onCancel(1001) without a main account.
 */
public class GetLastLoginedAppIdTokenForStandaloneTask extends BaseTokenTask {

    public GetLastLoginedAppIdTokenForStandaloneTask(LoginResultListener listener, Context context) {
        super(listener, context);
    }

    @Override
    protected Object doInBackground(String... params) {
        String appId = params[1];
        String channel = params.length > 2 ? params[2] : null;
        GNAccountSDKApplication app = GNAccountSDKApplication.getInstance();
        if (TextUtils.isEmpty(app.getUser_id()) || TextUtils.isEmpty(app.getPass_key())) {
            return null;
        }
        if (!loginPlayer(appId, app.getUser_id(), app.getPass_key(), channel)) {
            return NO_NETWORK;
        }
        return requestToken(appId, app.getUser_id(), app.getPass_key());
    }
}
