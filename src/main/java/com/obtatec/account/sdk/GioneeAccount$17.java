package com.obtatec.account.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obtatec.account.sdk.activity.AssistActivity;
import com.obtatec.account.sdk.listener.IsLoginedListener;
import com.obtatec.account.sdk.listener.LoginResultListener;
import com.obtatec.account.sdk.task.token.GetLastLoginedAppIdTokenTask;

/**
 * A user who is not logged in goes through AssistActivity with task 217. A logged-in user gets the
 * token directly from GetLastLoginedAppIdTokenTask.
 */
class GioneeAccount$17 implements IsLoginedListener {
    final GioneeAccount account;
    private final LoginResultListener callResult;
    private final Context context;
    private final String appId;

    GioneeAccount$17(final GioneeAccount account, final LoginResultListener listener, final Context context, final String appId) {
        this.account = account;
        this.callResult = listener;
        this.context = context;
        this.appId = appId;
    }

    public void onUnLogin() {
        // The listener is registered under 217 before the start, matching the "task" extra below.
        // The new-task flag is needed when context is not an Activity.
        GioneeAccount.GioneeAccountBaseListenerMap.put(217, this.callResult);
        final Intent intent = new Intent(this.context, AssistActivity.class);
        if (!(this.context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        intent.putExtra("task", 217);
        intent.putExtra("app_id", this.appId);
        this.context.startActivity(intent);
    }

    public void onLogin() {
        new GetLastLoginedAppIdTokenTask(this.callResult, GioneeAccount.mContext).execute(this.appId);
    }
}
