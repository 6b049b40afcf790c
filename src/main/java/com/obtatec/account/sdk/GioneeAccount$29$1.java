package com.obtatec.account.sdk;

import com.obtatec.account.sdk.listener.GetInfoListener;

class GioneeAccount$29$1 implements Runnable {
    final GioneeAccount$29 outer;
    private final GetInfoListener listener;

    GioneeAccount$29$1(final GioneeAccount$29 outer, final GetInfoListener listener) {
        this.outer = outer;
        this.listener = listener;
    }

    /**
     * Failure path: runs on the main looper and calls onError with no detail.
     */
    @Override
    public void run() {
        this.listener.onError(null);
    }
}
