package com.obtatec.account.sdk.listener;

public interface VerifyListener {
    void onSucess(Object result);

    void onCancel(Object result);
}
