package com.obtatec.account.sdk.listener;

public interface IsLoginedListener {
    void onUnLogin();

    void onLogin();
}
