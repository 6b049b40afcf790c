/*
 * Receives the outcome of the bind-phone step. Success restarts login with the original context,
 * app id, listener and info, so the caller's listener gets the final login result, while cancel is
 * passed to that listener with no payload.
 */
package com.obtatec.account.sdk;

import android.content.Context;

import com.obtatec.account.sdk.listener.BindPhoneListener;
import com.obtatec.account.sdk.listener.LoginResultListener;

class BindPhoneResultListener implements BindPhoneListener {
    final BindPhoneLaunchRunnable owner;
    private final Context context;
    private final String appId;
    private final LoginResultListener listener;
    private final String info;

    BindPhoneResultListener(BindPhoneLaunchRunnable owner, Context context, String appId, LoginResultListener listener, String info) {
        this.owner = owner;
        this.context = context;
        this.appId = appId;
        this.listener = listener;
        this.info = info;
    }

    @Override
    public void onSucess(Object obj) {
        // owner.owner reaches the TokenOrLoginRunnable and then its GioneeAccount; the success
        // object itself is ignored.
        owner.owner.account.login(context, appId, listener, info);
    }

    @Override
    public void onCancel(Object obj) {
        listener.onCancel(null);
    }
}
