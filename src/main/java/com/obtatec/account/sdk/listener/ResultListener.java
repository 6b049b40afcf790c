package com.obtatec.account.sdk.listener;

public interface ResultListener {
    void onSuccess(Object result);

    void onFail(Object result);
}
