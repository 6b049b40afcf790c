package com.obtatec.account.sdk.listener;

public interface GetAmigoAccountInfoListener {
    void onComplete(Object result);

    void onCancel(Object result);
}
