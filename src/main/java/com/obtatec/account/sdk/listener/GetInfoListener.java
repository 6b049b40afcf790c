package com.obtatec.account.sdk.listener;

public abstract class GetInfoListener {

    public abstract void onSucess(Object result);

    public abstract void onError(Object error);
}
