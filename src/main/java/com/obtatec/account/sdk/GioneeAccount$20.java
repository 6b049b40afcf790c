package com.obtatec.account.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obtatec.account.sdk.activity.AssistActivity;
import com.obtatec.account.sdk.listener.IsLoginedListener;
import com.obtatec.account.sdk.listener.LoginResultListener;
import com.obtatec.account.sdk.task.token.LocalGetLastLoginedAppIdTokenTask;

/**
 * Task 217 without an app_id extra. A logged-in user gets the token from
 * LocalGetLastLoginedAppIdTokenTask.
 */
class GioneeAccount$20 implements IsLoginedListener {
    final GioneeAccount account;
    private final LoginResultListener callResult;
    private final Context context;
    private final String appId;

    GioneeAccount$20(final GioneeAccount account, final LoginResultListener listener, final Context context, final String appId) {
        this.account = account;
        this.callResult = listener;
        this.context = context;
        this.appId = appId;
    }

    public void onUnLogin() {
        // Registered under 217 before the activity starts so it matches the "task" extra. The
        // new-task flag is needed when context is not an Activity.
        GioneeAccount.GioneeAccountBaseListenerMap.put(217, this.callResult);
        final Intent intent = new Intent(this.context, AssistActivity.class);
        intent.putExtra("task", 217);
        if (!(this.context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        this.context.startActivity(intent);
    }

    public void onLogin() {
        new LocalGetLastLoginedAppIdTokenTask(this.callResult, GioneeAccount.mContext).execute(this.appId);
    }
}
