package com.obtatec.account.sdk;

import com.obtatec.account.sdk.listener.IsLoginedListener;
import com.obtatec.account.sdk.listener.LoginResultListener;
import com.obtatec.account.sdk.task.token.GetLastLoginedAppIdTokenTask;

class GioneeAccount$21 implements IsLoginedListener {
    final GioneeAccount account;
    private final LoginResultListener callResult;
    private final String packageAppid;
    private final String appId;

    GioneeAccount$21(final GioneeAccount account, final LoginResultListener listener, final String packageAppid, final String appId) {
        this.account = account;
        this.callResult = listener;
        this.packageAppid = packageAppid;
        this.appId = appId;
    }

    /**
     * There is no login prompt here: a user who is not logged in is cancelled with code 10001.
     */
    public void onUnLogin() {
        this.callResult.onCancel(10001);
    }

    public void onLogin() {
        // Two arguments in this order: the package app id first, then the app id whose token is
        // wanted.
        new GetLastLoginedAppIdTokenTask(this.callResult, GioneeAccount.mContext).execute(this.packageAppid, this.appId);
    }
}
