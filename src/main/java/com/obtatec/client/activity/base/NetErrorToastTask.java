/*
 * Runnable that calls the activity's showNetErrorToast, so that toast can be scheduled on a
 * handler or thread.
 */
package com.obtatec.client.activity.base;

class NetErrorToastTask implements Runnable {
    final BaseFragmentActivity activity;

    NetErrorToastTask(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.showNetErrorToast();
    }
}
