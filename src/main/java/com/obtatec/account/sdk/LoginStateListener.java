/*
 * Turns a login-state check into a login result. When no user is logged in, the caller's listener
 * is cancelled with 1001; otherwise GetLastLoginedAppIdTokenTask is started for the app id and
 * given the same listener.
 */
package com.obtatec.account.sdk;

import com.obtatec.account.sdk.listener.IsLoginedListener;
import com.obtatec.account.sdk.listener.LoginResultListener;
import com.obtatec.account.sdk.task.token.GetLastLoginedAppIdTokenTask;

class LoginStateListener implements IsLoginedListener {
    final GioneeAccount account;
    private final LoginResultListener listener;
    private final String appId;

    LoginStateListener(GioneeAccount account, LoginResultListener listener, String appId) {
        this.account = account;
        this.listener = listener;
        this.appId = appId;
    }

    @Override
    public void onUnLogin() {
        listener.onCancel(1001);
    }

    @Override
    public void onLogin() {
        // The task is built with the static GioneeAccount.mContext rather than any caller context.
        new GetLastLoginedAppIdTokenTask(listener, GioneeAccount.mContext).execute(appId);
    }
}
