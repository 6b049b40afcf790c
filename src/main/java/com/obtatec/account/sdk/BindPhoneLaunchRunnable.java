/*
 * Runs on the main thread, posted by TokenOrLoginRunnable when the primary account is logged in
 * but the TN login is not. It starts AssistActivity for task 101, then registers a
 * BindPhoneResultListener under 101 that carries everything needed to resume login afterwards.
 */
package com.obtatec.account.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obtatec.account.sdk.activity.AssistActivity;
import com.obtatec.account.sdk.listener.LoginResultListener;

class BindPhoneLaunchRunnable implements Runnable {
    final TokenOrLoginRunnable owner;
    private final Context context;
    private final String info;
    private final String appId;
    private final LoginResultListener listener;

    BindPhoneLaunchRunnable(TokenOrLoginRunnable owner, Context context, String info, String appId, LoginResultListener listener) {
        this.owner = owner;
        this.context = context;
        this.info = info;
        this.appId = appId;
        this.listener = listener;
    }

    @Override
    public void run() {
        Intent intent = new Intent(context, AssistActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Null or empty info is left out, so AssistActivity reads the extra as null.
        if (!TextUtils.isEmpty(info)) {
            intent.putExtra("info", info);
        }
        intent.putExtra("task", 101);
        context.startActivity(intent);
        // Registration comes after startActivity. This works because the launched activity's
        // result is delivered later on this same main thread, after run returns.
        GioneeAccount.GioneeAccountBaseListenerMap.put(101, new BindPhoneResultListener(this, context, appId, listener, info));
    }
}
