package com.obtatec.account.sdk;

import android.content.Context;

import com.obtatec.account.sdk.listener.BindPhoneListener;
import com.obtatec.account.sdk.listener.LoginResultListener;

/**
 * Continues the flow after phone binding finishes.
 */
class GioneeAccount$14 implements BindPhoneListener {
    final GioneeAccount account;
    private final Context context;
    private final String tokenAppId;
    private final LoginResultListener listener;

    GioneeAccount$14(final GioneeAccount account, final Context context, final String tokenAppId, final LoginResultListener listener) {
        this.account = account;
        this.context = context;
        this.tokenAppId = tokenAppId;
        this.listener = listener;
    }

    /**
     * After binding succeeds, authentication runs again with the same token app id and listener,
     * with the last flag false.
     */
    public void onSucess(final Object result) {
        this.account.authentication(this.context, this.tokenAppId, this.listener, false);
    }

    public void onCancel(final Object result) {
        // The cancel result is dropped, so the listener always sees null.
        this.listener.onCancel(null);
    }
}
