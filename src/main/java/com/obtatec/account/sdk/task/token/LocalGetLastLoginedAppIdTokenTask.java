package com.obtatec.account.sdk.task.token;

import android.content.Context;

import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.listener.LoginResultListener;

/**
 * The stored sign-in data of the account last signed in for an app id, without asking the server
 * (the LoginInfo has no token).
 */
public class LocalGetLastLoginedAppIdTokenTask extends BaseTokenTask {

    public LocalGetLastLoginedAppIdTokenTask(LoginResultListener listener, Context context) {
        super(listener, context);
    }

    @Override
    protected Object doInBackground(String... params) {
        PlayerInfoRowEntity player = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo(params[0]);
        if (player == null) {
            return null;
        }
        return localLoginInfo(player.getU(), params[0]);
    }
}
