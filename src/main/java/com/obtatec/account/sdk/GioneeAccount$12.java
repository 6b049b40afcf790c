package com.obtatec.account.sdk;

import android.content.Context;

import com.obtatec.account.sdk.listener.IsLoginedListener;
import com.obtatec.account.sdk.listener.LoginResultListener;

/**
 * Chooses the V2 login path from the current login state. Every captured argument, including
 * showLoginingLayout, goes unchanged to whichever path runs.
 */
class GioneeAccount$12 implements IsLoginedListener {
    final GioneeAccount account;
    private final Context context;
    private final String accountAppId;
    private final String tokenAppId;
    private final LoginResultListener listener;
    private final boolean showLoginingLayout;

    GioneeAccount$12(final GioneeAccount account, final Context context, final String accountAppId, final String tokenAppId, final LoginResultListener listener, final boolean showLoginingLayout) {
        this.account = account;
        this.context = context;
        this.accountAppId = accountAppId;
        this.tokenAppId = tokenAppId;
        this.listener = listener;
        this.showLoginingLayout = showLoginingLayout;
    }

    /**
     * When not logged in, this goes through the authorization path instead of the logining
     * activity.
     */
    public void onUnLogin() {
        this.account.whenAccountAppidUnloginAuthorizationV2(this.context, this.accountAppId, this.tokenAppId, this.listener, this.showLoginingLayout);
    }

    public void onLogin() {
        this.account.toLoginingActivityV2(this.context, this.accountAppId, this.tokenAppId, this.listener, this.showLoginingLayout);
    }
}
