package com.obtatec.account.sdk.listener;

public interface GetUserProfileListener {
    void onComplete(Object result);

    void onCancel(Object result);
}
