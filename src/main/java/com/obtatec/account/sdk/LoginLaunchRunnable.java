/*
 * Runs on the main thread when no primary account is logged in. It starts AssistActivity on a
 * login task chosen by isAmigoAccountSupport, after registering the caller's listener under that
 * same task number.
 */
package com.obtatec.account.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obtatec.account.sdk.activity.AssistActivity;
import com.obtatec.account.sdk.listener.LoginResultListener;

class LoginLaunchRunnable implements Runnable {
    final TokenOrLoginRunnable owner;
    private final Context context;
    private final LoginResultListener listener;
    private final String appId;
    private final String info;

    LoginLaunchRunnable(TokenOrLoginRunnable owner, Context context, LoginResultListener listener, String appId, String info) {
        this.owner = owner;
        this.context = context;
        this.listener = listener;
        this.appId = appId;
        this.info = info;
    }

    @Override
    public void run() {
        Intent intent = new Intent(context, AssistActivity.class);
        // The check uses the static GioneeAccount.mContext, not the context passed in: supported
        // gives task 222, otherwise 105. The map key and the task extra must stay equal, because
        // AssistActivity returns the task as the request code.
        if (GioneeAccount.isAmigoAccountSupport(GioneeAccount.mContext)) {
            GioneeAccount.GioneeAccountBaseListenerMap.put(222, listener);
            intent.putExtra("task", 222);
        } else {
            GioneeAccount.GioneeAccountBaseListenerMap.put(105, listener);
            intent.putExtra("task", 105);
        }
        // In AssistActivity's 105/222 branch, with tn_editerable left at its default of true, this
        // flag alone selects the external LoginActivity even when the support check there fails.
        intent.putExtra("LOGIN_GN_ACCOUNT", true);
        intent.putExtra("app_id", appId);

        if (!TextUtils.isEmpty(info)) {
            intent.putExtra("info", info);
        }
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
