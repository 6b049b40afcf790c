/*
 * Bridges a verification result into the login screen. On success it registers the caller's
 * LoginResultListener and starts AssistActivity for task 222 with new-account login allowed. On
 * cancel it reports a cancel with no payload.
 */
package com.obtatec.account.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obtatec.account.sdk.activity.AssistActivity;
import com.obtatec.account.sdk.listener.LoginResultListener;
import com.obtatec.account.sdk.listener.VerifyListener;

class AssistVerifyListener implements VerifyListener {

    final GioneeAccount account;
    private final LoginResultListener listener;
    private final Context context;
    private final String appId;

    AssistVerifyListener(GioneeAccount account,LoginResultListener listener,Context context, String appId) {
        this.account = account;
        this.listener = listener;
        this.context = context;
        this.appId = appId;
    }

    @Override
    public void onSucess(Object obj) {
        // The listener goes into the shared map under 222, the same number sent as the task extra.
        // AssistActivity uses that number as its request code and hands it back through
        // onActivityResult, and registering first means the listener is already there when that
        // result arrives.
        GioneeAccount.GioneeAccountBaseListenerMap.put(222, listener);
        Intent intent = new Intent(context,AssistActivity.class);
        intent.putExtra("task", 222);
        intent.putExtra("app_id", appId);
        intent.putExtra("allow_new_account_login", true);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCancel(Object obj) {
        listener.onCancel(null);
    }
}
