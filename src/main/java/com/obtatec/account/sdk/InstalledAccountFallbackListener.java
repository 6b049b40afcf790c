/*
 * Wraps a ResultListener so that a failed first attempt falls back to
 * loginAccountFromAPkInstalledAccountSDK, while a success goes straight to the wrapped listener.
 */
package com.obtatec.account.sdk;

import android.content.Context;

import com.obtatec.account.sdk.listener.ResultListener;

class InstalledAccountFallbackListener implements ResultListener {


    private final String appId;
    private final Context context;
    private final ResultListener resultListener;
    final GioneeAccount account;

    InstalledAccountFallbackListener(GioneeAccount account,ResultListener resultListener,Context context, String appId) {
        this.account = account;
        this.resultListener = resultListener;
        this.context = context;
        this.appId = appId;
    }


    @Override
    public void onSuccess(Object o) {
        // The success payload is dropped, so the wrapped listener always receives null here.
        resultListener.onSuccess(null);
    }

    @Override
    public void onFail(Object o) {
        // The fallback is given the original resultListener rather than this wrapper, so a second
        // failure reaches the caller instead of triggering another fallback.
        account.loginAccountFromAPkInstalledAccountSDK(context, appId, resultListener);
    }
}
