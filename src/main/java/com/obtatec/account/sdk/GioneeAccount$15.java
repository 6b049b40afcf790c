package com.obtatec.account.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obtatec.account.sdk.activity.AssistActivity;
import com.obtatec.account.sdk.listener.IsLoginedListener;
import com.obtatec.account.sdk.listener.LoginResultListener;
import com.obtatec.account.sdk.task.token.GetLastLoginedAppIdTokenTask;

class GioneeAccount$15 implements IsLoginedListener {
    final GioneeAccount account;
    private final LoginResultListener callResult;
    private final Context context;
    private final String appId;
    private final boolean showLoginingLayout;

    GioneeAccount$15(final GioneeAccount account, final LoginResultListener listener, final Context context, final String appId, final boolean showLoginingLayout) {
        this.account = account;
        this.callResult = listener;
        this.context = context;
        this.appId = appId;
        this.showLoginingLayout = showLoginingLayout;
    }

    public void onUnLogin() {
        // The listener is stored under the same code that is sent as the "task" extra, and before
        // startActivity, so the two stay matched.
        GioneeAccount.GioneeAccountBaseListenerMap.put(210, this.callResult);
        final Intent intent = new Intent(this.context, AssistActivity.class);
        intent.putExtra("task", 210);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK
        // (268435456).
        if (!(this.context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        intent.putExtra("app_id", this.appId);
        this.context.startActivity(intent);
    }

    public void onLogin() {
        // With showLoginingLayout set, the logged-in case also goes through AssistActivity with
        // task 226. Otherwise the token is fetched in a task built with the static mContext, not
        // this.context.
        if (this.showLoginingLayout) {
            GioneeAccount.GioneeAccountBaseListenerMap.put(226, this.callResult);
            final Intent intent = new Intent(this.context, AssistActivity.class);
            intent.putExtra("task", 226);
            if (!(this.context instanceof Activity)) {
                intent.addFlags(268435456);
            }
            intent.putExtra("app_id", this.appId);
            this.context.startActivity(intent);
            return;
        }
        new GetLastLoginedAppIdTokenTask(this.callResult, GioneeAccount.mContext).execute(this.appId);
    }
}
