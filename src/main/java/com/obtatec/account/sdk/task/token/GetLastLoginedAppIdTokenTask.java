package com.obtatec.account.sdk.task.token;

import android.content.Context;

import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.core.utils.PassKeyUtil;
import com.obtatec.account.sdk.listener.LoginResultListener;
import com.obtatec.account.sdk.vo.AccountInfoMainRowEntity;

/**
 * Token with the account last signed in for an app id: execute(appId), or
 * execute(accountAppId, tokenAppId) for the token of another app id with that account.
 */
public class GetLastLoginedAppIdTokenTask extends BaseTokenTask {

    public GetLastLoginedAppIdTokenTask(LoginResultListener listener, Context context) {
        super(listener, context);
    }

    @Override
    protected Object doInBackground(String... params) {
        String accountAppId = params[0];
        String tokenAppId = params.length > 1 ? params[1] : params[0];
        PlayerInfoRowEntity player = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo(accountAppId);
        if (player == null) {
            return null;
        }
        AccountInfoMainRowEntity account = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(player.getU());
        if (account == null) {
            return null;
        }
        return requestToken(tokenAppId, account.getU(), PassKeyUtil.decodePasskey(account.getPk()));
    }
}
