package com.obtatec.account.sdk.core.inferface;

public interface GnAccountListenrInterface {
    void onFail();

    void onComplete();
}
