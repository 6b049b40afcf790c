package com.obtatec.account.sdk;

import com.obtatec.account.sdk.listener.GetAmigoAccountInfoListener;
import com.obtatec.account.sdk.listener.VerifyListener;
import com.obtatec.account.sdk.vo.LoginInfo;

class GioneeAccount$27 implements VerifyListener {
    final GioneeAccount account;
    private final GetAmigoAccountInfoListener listener;
    private final LoginInfo phoneOrEmailLoginInfo;

    GioneeAccount$27(final GioneeAccount account, final GetAmigoAccountInfoListener listener, final LoginInfo loginInfo) {
        this.account = account;
        this.listener = listener;
        this.phoneOrEmailLoginInfo = loginInfo;
    }

    public void onSucess(final Object result) {
        // Marks the fingerprint as bound before notifying. The listener gets the login info
        // captured at construction, not the verify result.
        this.account.setFingerPrintBinded();
        this.listener.onComplete(this.phoneOrEmailLoginInfo);
    }

    public void onCancel(final Object t) {
        // The cancel detail is dropped, so null is always forwarded.
        this.listener.onCancel(null);
    }
}
