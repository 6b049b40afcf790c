package com.obtatec.account.sdk;

import com.obtatec.account.sdk.listener.GetAmigoAccountInfoListener;
import com.obtatec.account.sdk.listener.LoginResultListener;

/**
 * Adapts a GetAmigoAccountInfoListener to a LoginResultListener. Completion becomes onSucess with
 * the same result, and a cancel passes its argument through unchanged.
 */
class GioneeAccount$10 implements GetAmigoAccountInfoListener {
    final GioneeAccount account;
    private final LoginResultListener listener;

    GioneeAccount$10(final GioneeAccount account, final LoginResultListener listener) {
        this.account = account;
        this.listener = listener;
    }
    
    public void onComplete(final Object result) {
        this.listener.onSucess(result);
    }
    
    public void onCancel(final Object t) {
        this.listener.onCancel(t);
    }
}
