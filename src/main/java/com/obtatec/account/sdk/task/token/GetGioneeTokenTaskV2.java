package com.obtatec.account.sdk.task.token;

import android.content.Context;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.listener.LoginResultListener;

/**
 * Token of an app id for the device's main account: signs it in for the app id (player) first.
 */
public class GetGioneeTokenTaskV2 extends BaseTokenTask {

    public GetGioneeTokenTaskV2(LoginResultListener listener, Context context) {
        super(listener, context);
    }

    @Override
    protected Object doInBackground(String... params) {
        String appId = params[0];
        GNAccountSDKApplication app = GNAccountSDKApplication.getInstance();
        if (TextUtils.isEmpty(app.getUser_id()) || TextUtils.isEmpty(app.getPass_key())) {
            return null;
        }
        if (!loginPlayer(appId, app.getUser_id(), app.getPass_key(), GNAccountSDKApplication.getSp().getString("channel", null))) {
            return NO_NETWORK;
        }
        return requestToken(appId, app.getUser_id(), app.getPass_key());
    }
}
