package com.obtatec.account.sdk.listener;

import com.obtatec.account.sdk.utils.LogUtil;

/**
 * Receives the end of a login: onSucess with a LoginInfo, onCancel when the user or the state
 * ended it (the code or null), onGetTokenError when the token request failed (the server's
 * status JSON). Subclasses override what they need.
 */
public abstract class LoginResultListener {

    public abstract void onSucess(Object result);

    public void onCancel(Object result) {
        LogUtil.i("LoginResultListener", "onCancel " + result);
    }

    public void onGetTokenError(Object result) {
        LogUtil.i("LoginResultListener", "onGetTokenError " + result);
    }
}
