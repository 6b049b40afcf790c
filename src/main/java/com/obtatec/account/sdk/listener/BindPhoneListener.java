package com.obtatec.account.sdk.listener;

public interface BindPhoneListener {
    void onSucess(Object result);

    void onCancel(Object result);
}
