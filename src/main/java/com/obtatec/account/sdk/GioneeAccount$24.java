package com.obtatec.account.sdk;

import android.content.Context;

import com.obtatec.account.sdk.listener.BindPhoneListener;
import com.obtatec.account.sdk.listener.LoginResultListener;

class GioneeAccount$24 implements BindPhoneListener {
    final GioneeAccount account;
    private final Context context;
    private final String appId;
    private final LoginResultListener listener;

    GioneeAccount$24(final GioneeAccount account, final Context context, final String appId, final LoginResultListener listener) {
        this.account = account;
        this.context = context;
        this.appId = appId;
        this.listener = listener;
    }

    public void onSucess(final Object result) {
        // After binding succeeds, login restarts with the same context, appId and listener.
        this.account.login(this.context, this.appId, this.listener);
    }

    public void onCancel(final Object result) {
        // The cancel detail is dropped, so the listener always receives null.
        this.listener.onCancel(null);
    }
}
