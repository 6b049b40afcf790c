package com.obtatec.account.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obtatec.account.sdk.activity.AssistActivity;
import com.obtatec.account.sdk.listener.IsLoginedListener;
import com.obtatec.account.sdk.listener.LoginResultListener;
import com.obtatec.account.sdk.task.token.LocalGetLastLoginedAppIdTokenTask;

/**
 * Same flow as the task 217 path with an app_id extra, but the logged-in case uses
 * LocalGetLastLoginedAppIdTokenTask.
 */
class GioneeAccount$18 implements IsLoginedListener {
    final GioneeAccount account;
    private final LoginResultListener callResult;
    private final Context context;
    private final String appId;

    GioneeAccount$18(final GioneeAccount account, final LoginResultListener listener, final Context context, final String appId) {
        this.account = account;
        this.callResult = listener;
        this.context = context;
        this.appId = appId;
    }

    public void onUnLogin() {
        // The map key 217 must equal the "task" extra, and the flag only has to be added before
        // startActivity.
        GioneeAccount.GioneeAccountBaseListenerMap.put(217, this.callResult);
        final Intent intent = new Intent(this.context, AssistActivity.class);
        intent.putExtra("task", 217);
        intent.putExtra("app_id", this.appId);
        if (!(this.context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        this.context.startActivity(intent);
    }

    public void onLogin() {
        new LocalGetLastLoginedAppIdTokenTask(this.callResult, GioneeAccount.mContext).execute(this.appId);
    }
}
