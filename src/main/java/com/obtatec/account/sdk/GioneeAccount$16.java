package com.obtatec.account.sdk;

import android.text.TextUtils;

import com.obtatec.account.sdk.listener.IsLoginedListener;
import com.obtatec.account.sdk.listener.LoginResultListener;
import com.obtatec.account.sdk.task.token.GetLastLoginedAppIdTokenForStandaloneTask;
import com.obtatec.account.sdk.task.token.GetLastLoginedAppIdTokenTask;

class GioneeAccount$16 implements IsLoginedListener {
    final GioneeAccount account;
    private final LoginResultListener callResult;
    private final String accountAppId;
    private final String appId;

    GioneeAccount$16(final GioneeAccount account, final LoginResultListener listener, final String accountAppId, final String appId) {
        this.account = account;
        this.callResult = listener;
        this.accountAppId = accountAppId;
        this.appId = appId;
    }

    public void onUnLogin() {
        // A null or empty channel sends two arguments (accountAppId, appId). A non-empty channel
        // is appended as a third argument.
        if (TextUtils.isEmpty(GioneeAccount.mChannel)) {
            new GetLastLoginedAppIdTokenForStandaloneTask(this.callResult, GioneeAccount.mContext).execute(this.accountAppId, this.appId);
        } else {
            new GetLastLoginedAppIdTokenForStandaloneTask(this.callResult, GioneeAccount.mContext).execute(this.accountAppId, this.appId, GioneeAccount.mChannel);
        }
    }

    /**
     * When already logged in, only appId is passed, and accountAppId is unused on this path.
     */
    public void onLogin() {
        new GetLastLoginedAppIdTokenTask(this.callResult, GioneeAccount.mContext).execute(this.appId);
    }
}
