package com.obtatec.account.sdk.listener;

public interface SetUserProfileListener {
    void onComplete(Object result);

    void onCancel(Object result);
}
