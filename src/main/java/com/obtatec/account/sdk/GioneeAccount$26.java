package com.obtatec.account.sdk;

import com.obtatec.account.sdk.listener.GetInfoListener;
import com.obtatec.account.sdk.vo.BiInfo;

class GioneeAccount$26 extends GetInfoListener {
    final GioneeAccount account;
    private final GetInfoListener listener;

    GioneeAccount$26(final GioneeAccount account, final GetInfoListener listener) {
        this.account = account;
        this.listener = listener;
    }

    public void onSucess(final Object result) {
        // result must be a BiInfo, or the cast throws. Only its uid is forwarded to the wrapped
        // listener.
        final BiInfo biInfo = (BiInfo) result;
        biInfo.getUid();
        this.listener.onSucess(biInfo.getUid());
    }

    public void onError(final Object error) {
        this.listener.onError(error);
    }
}
