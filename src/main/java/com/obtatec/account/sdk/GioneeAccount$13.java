package com.obtatec.account.sdk;

import android.content.Context;

import com.obtatec.account.sdk.listener.IsLoginedListener;
import com.obtatec.account.sdk.listener.LoginResultListener;

/**
 * Hidden-login variant: both callbacks end in toLoginingActivityHideLoginV2 unless the guard below
 * cancels.
 */
class GioneeAccount$13 implements IsLoginedListener {
    final GioneeAccount account;
    private final Context context;
    private final String accountAppId;
    private final String tokenAppId;
    private final LoginResultListener listener;

    GioneeAccount$13(final GioneeAccount account, final Context context, final String accountAppId, final String tokenAppId, final LoginResultListener listener) {
        this.account = account;
        this.context = context;
        this.accountAppId = accountAppId;
        this.tokenAppId = tokenAppId;
        this.listener = listener;
    }

    public void onUnLogin() {
        // Continues only when isAccountLogin and isTnLogin are both true. If either is false, the
        // listener gets onCancel(1001) and no activity starts.
        if (!this.account.isAccountLogin() || !this.account.isTnLogin()) {
            this.listener.onCancel(1001);
            return;
        }
        this.account.toLoginingActivityHideLoginV2(this.context, this.accountAppId, this.tokenAppId, this.listener);
    }

    public void onLogin() {
        this.account.toLoginingActivityHideLoginV2(this.context, this.accountAppId, this.tokenAppId, this.listener);
    }
}
