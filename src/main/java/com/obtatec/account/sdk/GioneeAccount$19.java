package com.obtatec.account.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obtatec.account.sdk.activity.AssistActivity;
import com.obtatec.account.sdk.listener.IsLoginedListener;
import com.obtatec.account.sdk.listener.LoginResultListener;
import com.obtatec.account.sdk.task.token.GetLastLoginedAppIdTokenTask;

/**
 * This task 217 intent carries only the task code with no app_id extra. appId is used only on the
 * logged-in path.
 */
class GioneeAccount$19 implements IsLoginedListener {
    final GioneeAccount account;
    private final LoginResultListener callResult;
    private final Context context;
    private final String appId;

    GioneeAccount$19(final GioneeAccount account, final LoginResultListener listener, final Context context, final String appId) {
        this.account = account;
        this.callResult = listener;
        this.context = context;
        this.appId = appId;
    }

    public void onUnLogin() {
        // The listener is stored under 217 before startActivity, so the map key and the "task"
        // extra match.
        GioneeAccount.GioneeAccountBaseListenerMap.put(217, this.callResult);
        final Intent intent = new Intent(this.context, AssistActivity.class);
        if (!(this.context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        intent.putExtra("task", 217);
        this.context.startActivity(intent);
    }

    public void onLogin() {
        new GetLastLoginedAppIdTokenTask(this.callResult, GioneeAccount.mContext).execute(this.appId);
    }
}
