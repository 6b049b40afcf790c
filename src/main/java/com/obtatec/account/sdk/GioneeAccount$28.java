package com.obtatec.account.sdk;

import android.content.Context;

import com.obtatec.account.sdk.listener.IsLoginedListener;
import com.obtatec.account.sdk.listener.LoginResultListener;
import com.obtatec.account.sdk.task.token.GetLastLoginedAppIdTokenTask;

class GioneeAccount$28 implements IsLoginedListener {
    final GioneeAccount account;
    private final LoginResultListener listener;
    private final Context context;
    private final String packageName;
    private final String packageNameAppId;
    private final String getTokenAppId;

    GioneeAccount$28(final GioneeAccount account, final LoginResultListener listener, final Context context, final String packageName, final String packageNameAppId, final String getTokenAppId) {
        this.account = account;
        this.listener = listener;
        this.context = context;
        this.packageName = packageName;
        this.packageNameAppId = packageNameAppId;
        this.getTokenAppId = getTokenAppId;
    }

    public void onUnLogin() {
        // When not logged in, the listener is cancelled with null and no prompt is shown.
        this.listener.onCancel(null);
    }

    public void onLogin() {
        // Unlike most token callbacks, this one uses this.context and sets packageName before
        // execute. The arguments are the package app id, then the app id whose token is fetched.
        final GetLastLoginedAppIdTokenTask lastLoginedAppIdTokenTask = new GetLastLoginedAppIdTokenTask(this.listener, this.context);
        lastLoginedAppIdTokenTask.setPackageName(this.packageName);
        lastLoginedAppIdTokenTask.execute(this.packageNameAppId, this.getTokenAppId);
    }
}
