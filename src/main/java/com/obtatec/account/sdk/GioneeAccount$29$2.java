package com.obtatec.account.sdk;

import com.obtatec.account.sdk.listener.GetInfoListener;
import com.obtatec.account.sdk.vo.BiInfo;

class GioneeAccount$29$2 implements Runnable {
    final GioneeAccount$29 outer;
    private final GetInfoListener listener;
    private final BiInfo biInfo;

    GioneeAccount$29$2(final GioneeAccount$29 outer, final GetInfoListener listener, final BiInfo biInfo) {
        this.outer = outer;
        this.listener = listener;
        this.biInfo = biInfo;
    }

    /**
     * Success path: runs on the main looper and hands the assembled BiInfo to the listener.
     */
    @Override
    public void run() {
        this.listener.onSucess(this.biInfo);
    }
}
