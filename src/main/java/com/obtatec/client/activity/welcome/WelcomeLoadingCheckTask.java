package com.obtatec.client.activity.welcome;

import com.obtatec.client.business.util.LogUtil2;

/**
 * Posted 100 ms after a first launch so the dialog decision runs after onCreate has returned.
 */
class WelcomeLoadingCheckTask implements Runnable {
    final GNWelcomeActivity activity;

    WelcomeLoadingCheckTask(GNWelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LogUtil2.log("GNWelcomeActivity", LogUtil2.getThreadName());
        this.activity.proceedOrShowDialog();
    }
}
